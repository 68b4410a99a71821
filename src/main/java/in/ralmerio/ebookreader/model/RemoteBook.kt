/*
 * Room entity for the remote_books table, keyed by remote URL, with an optional local file path
 * that isDownloaded checks against disk.
 */
package `in`.ralmerio.ebookreader.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.File

@Entity(tableName = RemoteBook.TABLE_NAME)
data class RemoteBook(
    @ColumnInfo(name = FILE_PATH) var filePath: String?,
    @PrimaryKey @ColumnInfo(name = REMOTE_URL) val remoteUrl: String
) {

    val isDownloaded: Boolean
        get() {
            // A null or empty path yields false without touching the file system.
            return if (filePath.isNullOrEmpty()) false else File(filePath!!).exists()
        }

    companion object {
        const val TABLE_NAME = "remote_books"
        const val FILE_PATH = "file_path"
        const val REMOTE_URL = "remote_url"
    }
}
