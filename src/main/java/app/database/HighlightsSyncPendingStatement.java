/*
 * Supplies the reusable SQL that sets highlights_sync_pending on every row of
 * remote_sync_metadata, with the new value bound as parameter 1.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class HighlightsSyncPendingStatement extends SharedSQLiteStatement {
    public HighlightsSyncPendingStatement(final RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE remote_sync_metadata SET highlights_sync_pending = ?";
    }
}
