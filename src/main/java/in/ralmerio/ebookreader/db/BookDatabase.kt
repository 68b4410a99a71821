/*
 * Declares the Room database behind the library. It lists the tables for books, bookmarks,
 * highlights, catalogs, remote books, sync metadata and reading goals. Room generates the
 * implementation and the three DAO getters. Changing any entity's columns needs a higher version
 * and a migration. With exportSchema set, Room can write each version's schema to a file.
 */
package `in`.ralmerio.ebookreader.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.database.BookDao
import app.database.RemoteSyncMetadataDao
import app.database.UserGoalDao
import `in`.ralmerio.ebookreader.model.Book
import `in`.ralmerio.ebookreader.model.Bookmark
import `in`.ralmerio.ebookreader.model.Catalog
import `in`.ralmerio.ebookreader.model.Highlight
import `in`.ralmerio.ebookreader.model.HighlightConverters
import `in`.ralmerio.ebookreader.model.RemoteBook
import `in`.ralmerio.ebookreader.model.RemoteSyncMetadata
import `in`.ralmerio.ebookreader.more.models.DateConverter
import `in`.ralmerio.ebookreader.more.models.GoalInfo

@Database(
    entities = [Book::class,
        Bookmark::class,
        Highlight::class,
        Catalog::class,
        RemoteBook::class,
        RemoteSyncMetadata::class,
        GoalInfo::class],
    version = 5,
    exportSchema = true
)
/**
 * These converters apply to every entity and DAO in the database, mapping the highlight and date
 * fields to storable column types.
 */
@TypeConverters(HighlightConverters::class, DateConverter::class)
abstract class BookDatabase : RoomDatabase() {

    abstract fun bookDao(): BookDao
    abstract fun userGoalDao(): UserGoalDao
    abstract fun remoteSyncMetadataDao(): RemoteSyncMetadataDao
}
