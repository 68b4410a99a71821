package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Saves a book's reading position (Locator JSON) with the time it was read.
 */
public final class UpdateProgressionStatement extends SharedSQLiteStatement {
    public UpdateProgressionStatement(final RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE books SET progression = ?, last_opened_ts = ? WHERE identifier = ?";
    }
}
