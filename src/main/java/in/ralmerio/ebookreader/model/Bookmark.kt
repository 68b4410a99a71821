/*
 * Room entity for bookmarks. The unique index on BOOK_ID and LOCATION means a second bookmark at
 * the same location of the same book conflicts on insert. How that conflict resolves is up to the
 * DAO's insert strategy.
 */
package `in`.ralmerio.ebookreader.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A bookmark row. One bookmark per book and location.
 */
@Entity(
    tableName = "BOOKMARKS",
    indices = [Index(value = ["BOOK_ID", "LOCATION"], unique = true)]
)
/**
 * A null id leaves the integer primary key for SQLite to assign on insert.
 */
data class Bookmark(
    @PrimaryKey
    @ColumnInfo(name = "ID")
    var id: Long? = null,
    @ColumnInfo(name = "CREATION_DATE", defaultValue = "CURRENT_TIMESTAMP")
    var creation: Long? = null,
    @ColumnInfo(name = "BOOK_ID")
    val bookId: String,
    @ColumnInfo(name = "PUBLICATION_ID")
    val publicationId: String,
    @ColumnInfo(name = "RESOURCE_INDEX")
    val resourceIndex: Long,
    @ColumnInfo(name = "RESOURCE_HREF")
    val resourceHref: String,
    @ColumnInfo(name = "RESOURCE_TYPE")
    val resourceType: String,
    @ColumnInfo(name = "RESOURCE_TITLE")
    val resourceTitle: String,
    @ColumnInfo(name = "LOCATION")
    val location: String,
    @ColumnInfo(name = "LOCATOR_TEXT")
    val locatorText: String
)
