package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Sets the remote file id of a book, or clears it with an empty string.
 */
public final class UpdateBookRemoteUrlStatement extends SharedSQLiteStatement {
    public UpdateBookRemoteUrlStatement(final RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE books SET remote_url = ? WHERE identifier = ?";
    }
}
