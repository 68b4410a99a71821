/*
 * Declares the queries for the remote_sync_metadata table: an insert that replaces a conflicting
 * row, a one-shot lookup and a LiveData lookup by user_id, an update of one user's last-synced
 * time, and setters for four sync-pending flags.
 */
package app.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface RemoteSyncMetadataDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMetadata(@NotNull in.ralmerio.ebookreader.model.RemoteSyncMetadata metadata);

    /**
     * Returns null when no row has this user_id.
     */
    @Nullable
    @Query("SELECT * FROM remote_sync_metadata WHERE user_id = :userId")
    in.ralmerio.ebookreader.model.RemoteSyncMetadata getSyncMetadata(@NotNull String userId);

    @Query("SELECT * FROM remote_sync_metadata WHERE user_id = :userId")
    @NotNull
    LiveData<in.ralmerio.ebookreader.model.RemoteSyncMetadata> getSyncMetadataLive(@NotNull String userId);

    /**
     * Has no WHERE clause, so this setter and the other pending-flag setters below change the flag
     * on every row of the table, whatever its user_id.
     */
    @Query("UPDATE remote_sync_metadata SET daily_goals_sync_pending = :pending")
    void setDailyGoalsSyncPending(boolean pending);

    @Query("UPDATE remote_sync_metadata SET books_progress_sync_pending = :pending")
    void setBooksProgressSyncPending(boolean pending);

    @Query("UPDATE remote_sync_metadata SET last_synced = :lastSynced WHERE user_id = :userId")
    void updateLastSynced(long lastSynced, @NotNull String userId);

    @Query("UPDATE remote_sync_metadata SET bookmarks_sync_pending = :pending")
    void setBookmarksSyncPending(boolean pending);

    @Query("UPDATE remote_sync_metadata SET highlights_sync_pending = :pending")
    void setHighlightsSyncPending(boolean pending);
}
