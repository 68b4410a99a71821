package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Sets a book's open time. Parameter 1 is the identifier and parameter 2 the time.
 */
public final class UpdateLastOpenedStatement extends SharedSQLiteStatement {
    public UpdateLastOpenedStatement(final RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE books SET last_opened_ts = ?2 WHERE identifier = ?1";
    }
}
