/*
 * Deletes Highlight entities one at a time or in batches through Room, matching each row by the
 * entity's id alone.
 */
package app.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import in.ralmerio.ebookreader.model.Highlight;

public final class HighlightDeletionAdapter extends EntityDeletionOrUpdateAdapter<Highlight> {
    public HighlightDeletionAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `highlights` WHERE `ID` = ?";
    }

    @Override
    public void bind(final SupportSQLiteStatement statement, final Highlight entity) {
        // Only the id is bound, so no other field of the entity affects which row is removed.
        statement.bindLong(1, entity.getId());
    }
}
