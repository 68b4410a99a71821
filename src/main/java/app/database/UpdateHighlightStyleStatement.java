/*
 * Holds SQL with three placeholders in this order: TINT, STYLE, then the ID that picks the row;
 * Room compiles it once and shares it.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Changes the tint and style of one highlight.
 */
public final class UpdateHighlightStyleStatement extends SharedSQLiteStatement {
    public UpdateHighlightStyleStatement(final RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE highlights SET TINT = ?, STYLE = ? WHERE ID = ?";
    }
}
