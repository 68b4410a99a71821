/*
 * Pairs a book identifier with a value for the content_id column, named through Book's constants.
 */
package `in`.ralmerio.ebookreader.model

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity
data class BookContentIdUpdate(
    @ColumnInfo(name = Book.IDENTIFIER)
    val identifier: String,

    @ColumnInfo(name = Book.CONTENT_ID)
    val contentIdentifier: String
)
