/*
 * Describes one book stored as a row of the books table, keyed by its identifier, and derives
 * display values from it. The progression column holds a Readium Locator as JSON, and locator()
 * parses it again on each call for totalProgress, isCompleted and subText. Covers are looked up by
 * identifier, and equality uses the identifier alone.
 */
package `in`.ralmerio.ebookreader.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.readium.r2.shared.publication.Locator
import java.io.File
import java.io.StringReader
import java.net.URI
import java.nio.file.Paths
import kotlin.math.roundToInt

@Keep
@Entity(tableName = "books")
data class Book(
    @ColumnInfo(name = "CREATION_DATE", defaultValue = "CURRENT_TIMESTAMP")
    val creation: Long? = null,
    @ColumnInfo(name = FILE_PATH)
    val filePath: String,
    @ColumnInfo(name = TITLE)
    val title: String,
    @ColumnInfo(name = AUTHOR)
    val author: String? = null,
    @ColumnInfo(name = IDENTIFIER)
    @PrimaryKey
    val identifier: String,
    @ColumnInfo(
        name = PROGRESSION
    )
    val progression: String? = null,
    @ColumnInfo(name = TYPE)
    val type: String,
    @ColumnInfo(name = ASSET_NAME)
    val assetName: String,
    @ColumnInfo(name = LAST_OPENED_TS)
    val lastOpenedTimestamp: Long = 0,
    @ColumnInfo(name = POPULARITY)
    val popularity: Long = 0,
    @ColumnInfo(name = TOTAL_PAGES, defaultValue = "0")
    val totalPages: Long = 0,
    @ColumnInfo(name = SOURCE)
    val source: BookSource = BookSource.PRE_PACKAGED,
    @ColumnInfo(name = REMOTE_URL)
    val remoteUrl: String? = null,
    @ColumnInfo(name = IS_DELETED)
    val isDeleted: Boolean = false
) {

    /**
     * Gives the URL of the book.
     */
    val url: URI?
        get() {
            // The URI constructor throws URISyntaxException when filePath is not a valid URI, for
            // instance a path containing spaces.
            val uri = URI(filePath)
            return if (uri.isAbsolute && uri.scheme.isNullOrEmpty()) {
                null
            } else {
                uri
            }
        }

    /**
     * The name of the file to be shown in UI.
     */
    val fileName: String?
        get() {
            val uri = URI(filePath)
            return if (!uri.scheme.isNullOrEmpty() && uri.isAbsolute) {
                Uri.parse(filePath).lastPathSegment
            } else {
                // java.nio.file.Paths exists only from API 26; below that a plain path like
                // /data/books/a.epub is split by Uri instead.
                if (Build.VERSION.SDK_INT >= 26) {
                    Paths.get(filePath).fileName.toString()
                } else {
                    Uri.parse(filePath).lastPathSegment
                }
            }
        }

    /** Null when the cover file is missing or cannot be decoded (a book without a cover). */
    fun coverImageBitmap(context: Context): Bitmap? =
        BitmapFactory.decodeFile(coverImageFile(context).path)

    fun coverImageFile(context: Context): File {
        // Covers are named after the identifier, so each book maps to
        // filesDir/covers/<identifier>.png.
        val path = "${context.filesDir?.path}/covers/$identifier.png"
        return File(path)
    }

    /**
     * Current read progression.
     */
    private fun locator(): Locator? =
        progression?.let {
            val gson = Gson()
            gson.fromJson(StringReader(it), TypeToken.get(Locator::class.java))
        }


    fun totalProgress(): Int {
        // totalProgression is a fraction; 0.456 becomes 45.6 and rounds to 46, while a missing
        // locator, locations or totalProgression gives 0.
        val percent = locator()?.locations?.totalProgression?.let { it * 100 } ?: 0.0
        return percent.roundToInt()
    }


    /**
     * The subtext text to be shown on the book in bookshelf.
     */
    fun subText(): String? {
        // An empty JSON object is treated like a null progression, so such a book shows no
        // subtext.
        return if (progression == null || progression == "{}")
            null
        else {
            if (isCompleted()) "Finished"
            else "${totalProgress()}%"
        }
    }

    /**
     * To check if the book was completely read.
     * if the current progression is in the last page.
     */
    fun isCompleted(): Boolean {
        // Without a known page count, completion cannot be judged and the book reports unfinished.
        if (totalPages == 0L) return false

        // Elvis binds tighter than ==, so a missing position counts as 0; position 120 with
        // totalPages 120 gives true.
        return locator()?.locations?.position ?: 0 == totalPages.toInt()
    }

    /**
     * Column names shared with the update classes; TABLE_NAME matches the entity's table name.
     */
    companion object {

        const val TABLE_NAME = "books"
        const val ID = "id"
        const val CONTENT_ID = "content_id"
        const val TITLE = "title"
        const val AUTHOR = "author"
        const val IDENTIFIER = "identifier"
        const val PROGRESSION = "progression"
        const val TYPE = "type"
        const val ASSET_NAME = "asset_name"
        const val LAST_OPENED_TS = "last_opened_ts"
        const val POPULARITY = "popularity"
        const val TOTAL_PAGES = "total_pages"
        const val SOURCE = "src"
        const val REMOTE_URL = "remote_url"
        const val IS_DELETED = "is_deleted"
        const val CREATION_DATE = "creation_date"

        const val FILE_PATH = "file_path"
    }

    /**
     * Only the identifier is compared, replacing data-class equality, so instances differing in
     * progression or timestamps are equal.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            other === this -> true
            other is Book -> {
                other.identifier == identifier
            }
            else -> false
        }
    }

    override fun hashCode(): Int {
        return identifier.hashCode()
    }

}
