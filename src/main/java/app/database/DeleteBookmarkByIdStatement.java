package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Deletes one bookmark by the id its insert returned.
 */
public final class DeleteBookmarkByIdStatement extends SharedSQLiteStatement {
    public DeleteBookmarkByIdStatement(final RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM BOOKMARKS WHERE ID = ?";
    }
}
