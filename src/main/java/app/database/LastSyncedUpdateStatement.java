/*
 * Supplies the reusable SQL that sets last_synced, bound at parameter 1, on the
 * remote_sync_metadata rows whose user_id equals parameter 2.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class LastSyncedUpdateStatement extends SharedSQLiteStatement {
    public LastSyncedUpdateStatement(final RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE remote_sync_metadata SET last_synced = ? WHERE user_id = ?";
    }
}
