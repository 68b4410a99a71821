/*
 * Room entity holding one row of sync state: a last-synced number, string ids for books,
 * highlights, bookmarks, daily goals and a books folder, and pending flags for four of those data
 * kinds.
 */
package `in`.ralmerio.ebookreader.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Because user_id is the primary key, the table holds at most one row for each user id.
 */
@Entity(tableName = "remote_sync_metadata")
data class RemoteSyncMetadata(
    @PrimaryKey
    @ColumnInfo(name = "user_id")
    val userId: String,

    @ColumnInfo(name = "last_synced")
    val lastSynced: Long,

    @ColumnInfo(name = "books_file_id")
    val booksFileId: String,

    @ColumnInfo(name = "books_progress_sync_pending")
    val booksProgressSyncPending: Boolean,

    @ColumnInfo(name = "highlights_file_id")
    val highlightsFileId: String,

    @ColumnInfo(name = "highlights_sync_pending")
    val highlightsSyncPending: Boolean,

    @ColumnInfo(name = "bookmarks_file_id")
    val bookmarksFileId: String,

    @ColumnInfo(name = "bookmarks_sync_pending")
    val bookmarksSyncPending: Boolean,

    @ColumnInfo(name = "books_folder_id")
    val booksFolderId: String,

    @ColumnInfo(name = "daily_goals_file_id")
    val dailyGoalsFileId: String,

    @ColumnInfo(name = "daily_goals_sync_pending")
    val dailyGoalsSyncPending: Boolean
)
