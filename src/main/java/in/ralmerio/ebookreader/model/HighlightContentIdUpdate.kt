/*
 * Room entity mapping identifier to the BOOK_ID column and contentIdentifier to the CONTENT_ID
 * column.
 */
package `in`.ralmerio.ebookreader.model

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity
data class HighlightContentIdUpdate(
    @ColumnInfo(name = "BOOK_ID")
    val identifier: String,
    @ColumnInfo(name = "CONTENT_ID")
    val contentIdentifier: String

)
