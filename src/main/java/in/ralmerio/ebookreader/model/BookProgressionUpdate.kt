/*
 * Carries the columns that change as a book is read, namely progression JSON, file path,
 * last-opened time and deletion flag, keyed by identifier.
 */
package `in`.ralmerio.ebookreader.model

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity
data class BookProgressionUpdate(
    @ColumnInfo(name = Book.IDENTIFIER)
    val identifier: String,
    @ColumnInfo(name = Book.PROGRESSION)
    val progression: String? = null,
    @ColumnInfo(name = Book.FILE_PATH)
    val filePath: String,
    @ColumnInfo(name = Book.LAST_OPENED_TS)
    val lastOpenedTimestamp: Long,
    @ColumnInfo(name = Book.IS_DELETED)
    val isDeleted: Boolean
)
