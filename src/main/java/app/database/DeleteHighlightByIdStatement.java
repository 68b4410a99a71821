/*
 * Holds the SQL for removing a highlight row, which Room's SharedSQLiteStatement compiles once and
 * lends out through acquire and release.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Deletes one highlight by its id.
 */
public final class DeleteHighlightByIdStatement extends SharedSQLiteStatement {
    public DeleteHighlightByIdStatement(final RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM highlights WHERE ID = ?";
    }
}
