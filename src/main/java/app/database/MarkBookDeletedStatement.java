package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Marks a book deleted; the row stays so that sync can remove the book's remote file.
 */
public final class MarkBookDeletedStatement extends SharedSQLiteStatement {
    public MarkBookDeletedStatement(final RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE books SET is_deleted = 1 WHERE identifier = ?";
    }
}
