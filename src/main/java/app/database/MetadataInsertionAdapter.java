/*
 * Writes a RemoteSyncMetadata object as one row of remote_sync_metadata, and replaces any existing
 * row that clashes with it on a unique or primary key. Room's EntityInsertionAdapter calls
 * createQuery to compile the statement. It then calls bind to fill the eleven parameters from the
 * entity, in the column order the query lists.
 */
package app.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import in.ralmerio.ebookreader.model.RemoteSyncMetadata;

public final class MetadataInsertionAdapter extends EntityInsertionAdapter<RemoteSyncMetadata> {
    public MetadataInsertionAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // The eleven placeholders are bound by position in bind, so a new column means changing
        // this column list, the count of question marks and bind together.
        return "INSERT OR REPLACE INTO `remote_sync_metadata` (`user_id`,`last_synced`,`books_file_id`,`books_progress_sync_pending`,`highlights_file_id`,`highlights_sync_pending`,`bookmarks_file_id`,`bookmarks_sync_pending`,`books_folder_id`,`daily_goals_file_id`,`daily_goals_sync_pending`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Positions must match the column list in createQuery. Strings are bound as text, or as SQL
     * NULL when null. last_synced is bound as a long and each boolean flag as 1 or 0. For example,
     * a pending highlights flag binds 1 at position 6.
     */
    @Override
    public void bind(final SupportSQLiteStatement statement, final RemoteSyncMetadata entity) {
        if (entity.getUserId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.getUserId());
        }
        statement.bindLong(2, entity.getLastSynced());
        if (entity.getBooksFileId() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.getBooksFileId());
        }
        final int _tmp;
        _tmp = entity.getBooksProgressSyncPending() ? 1 : 0;
        statement.bindLong(4, _tmp);
        if (entity.getHighlightsFileId() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.getHighlightsFileId());
        }
        final int _tmp_1;
        _tmp_1 = entity.getHighlightsSyncPending() ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        if (entity.getBookmarksFileId() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, entity.getBookmarksFileId());
        }
        final int _tmp_2;
        _tmp_2 = entity.getBookmarksSyncPending() ? 1 : 0;
        statement.bindLong(8, _tmp_2);
        if (entity.getBooksFolderId() == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, entity.getBooksFolderId());
        }
        if (entity.getDailyGoalsFileId() == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, entity.getDailyGoalsFileId());
        }
        final int _tmp_3;
        _tmp_3 = entity.getDailyGoalsSyncPending() ? 1 : 0;
        statement.bindLong(11, _tmp_3);
    }
}
