/*
 * Supplies the reusable SQL that sets books_progress_sync_pending on every row of
 * remote_sync_metadata, with the new value bound as parameter 1.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class BooksProgressSyncPendingStatement extends SharedSQLiteStatement {
    public BooksProgressSyncPendingStatement(final RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE remote_sync_metadata SET books_progress_sync_pending = ?";
    }
}
