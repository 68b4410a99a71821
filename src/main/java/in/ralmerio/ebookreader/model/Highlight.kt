/*
 * Room entity that stores a highlight's Locator split into separate columns. The secondary
 * constructor takes a Locator apart, and the locator getter puts it back together. Rows belong to
 * a Book through BOOK_ID, and deleting the book deletes its highlights.
 */
package `in`.ralmerio.ebookreader.model

import androidx.annotation.ColorInt
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import org.readium.r2.shared.publication.Locator

/**
 * A highlight or underline over a Locator range of a book. Rows go with their book (ON DELETE
 * CASCADE).
 */
@Entity(
    tableName = "highlights",
    foreignKeys = [ForeignKey(
        entity = Book::class,
        parentColumns = [Book.IDENTIFIER],
        childColumns = ["BOOK_ID"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index(value = ["BOOK_ID"])]
)
/**
 * An id of 0 lets autoGenerate assign the key on insert.
 */
data class Highlight(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "ID")
    var id: Long = 0,
    @ColumnInfo(name = "CREATION_DATE", defaultValue = "CURRENT_TIMESTAMP")
    var creation: Long? = null,
    @ColumnInfo(name = "BOOK_ID")
    val bookId: String,
    @ColumnInfo(name = "STYLE")
    var style: Style,
    @ColumnInfo(name = "TINT", defaultValue = "0")
    @ColorInt var tint: Int,
    @ColumnInfo(name = "HREF")
    var href: String,
    @ColumnInfo(name = "TYPE")
    var type: String,
    @ColumnInfo(name = "TITLE", defaultValue = "NULL")
    var title: String? = null,
    @ColumnInfo(name = "TOTAL_PROGRESSION", defaultValue = "0")
    var totalProgression: Double = 0.0,
    @ColumnInfo(name = "LOCATIONS", defaultValue = "{}")
    var locations: Locator.Locations = Locator.Locations(),
    @ColumnInfo(name = "TEXT", defaultValue = "{}")
    var text: Locator.Text = Locator.Text(),
    @ColumnInfo(name = "ANNOTATION", defaultValue = "")
    var annotation: String = ""
) {
    /**
     * Copies totalProgression into its own column, using 0.0 when the locator has none; a locator
     * at 0.42 stores 0.42. id stays 0 and creation stays null.
     */
    constructor(
        bookId: String,
        style: Style,
        @ColorInt color: Int,
        locator: Locator,
        annotation: String
    ) : this(
        bookId = bookId,
        style = style,
        tint = color,
        href = locator.href,
        type = locator.type,
        title = locator.title,
        totalProgression = locator.locations.totalProgression ?: 0.0,
        locations = locator.locations,
        text = locator.text,
        annotation = annotation
    )

    /**
     * Rebuilt on each access from the stored columns. The TOTAL_PROGRESSION column is not read
     * here; progression comes back through locations.
     */
    val locator: Locator
        get() = Locator(href = href, type = type, title = title, locations = locations, text = text)

    /**
     * The style decides whether the reader draws a Highlight or an Underline decoration.
     */
    enum class Style {
        HIGHLIGHT, UNDERLINE
    }
}
