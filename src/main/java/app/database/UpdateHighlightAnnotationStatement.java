/*
 * Holds the SQL for changing one highlight's annotation, compiled once and shared by Room; it
 * takes the new annotation first and the row ID second.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Changes the note of one highlight.
 */
public final class UpdateHighlightAnnotationStatement extends SharedSQLiteStatement {
    public UpdateHighlightAnnotationStatement(final RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE highlights SET ANNOTATION = ? WHERE ID = ?";
    }
}
