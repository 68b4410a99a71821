/*
 * Writes every field of a Highlight back to its row in highlights, matched by ID, and turns style,
 * locations and text into stored strings through HighlightConverters.
 */
package app.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import in.ralmerio.ebookreader.model.Highlight;
import in.ralmerio.ebookreader.model.HighlightConverters;

/**
 * Rewrites every column of the highlight with the same ID.
 */
public final class HighlightUpdateAdapter extends EntityDeletionOrUpdateAdapter<Highlight> {
    /**
     * This adapter has its own converter instance, which bind uses for the style, locations and
     * text columns.
     */
    private final HighlightConverters converters = new HighlightConverters();

    public HighlightUpdateAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // OR ABORT makes a constraint violation back out this statement's change and throw, while
        // earlier changes in the same transaction are kept.
        return "UPDATE OR ABORT `highlights` SET `ID` = ?,`CREATION_DATE` = ?,`BOOK_ID` = ?,`STYLE` = ?,`TINT` = ?,`HREF` = ?,`TYPE` = ?,`TITLE` = ?,`TOTAL_PROGRESSION` = ?,`LOCATIONS` = ?,`TEXT` = ?,`ANNOTATION` = ? WHERE `ID` = ?";
    }

    @Override
    public void bind(final SupportSQLiteStatement statement, final Highlight entity) {
        // The id is bound at position 1 and again at 13 for the WHERE clause, so ID is written
        // back with the value it already has.
        statement.bindLong(1, entity.getId());
        // Creation and title are the only fields here that can bind SQL NULL.
        if (entity.getCreation() == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, entity.getCreation());
        }
        statement.bindString(3, entity.getBookId());
        statement.bindString(4, converters.styleToString(entity.getStyle()));
        statement.bindLong(5, entity.getTint());
        statement.bindString(6, entity.getHref());
        statement.bindString(7, entity.getType());
        if (entity.getTitle() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, entity.getTitle());
        }
        statement.bindDouble(9, entity.getTotalProgression());
        statement.bindString(10, converters.locationsToString(entity.getLocations()));
        statement.bindString(11, converters.textToString(entity.getText()));
        statement.bindString(12, entity.getAnnotation());
        statement.bindLong(13, entity.getId());
    }
}
