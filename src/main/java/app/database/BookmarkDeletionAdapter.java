/*
 * Deletes a bookmark row by its ID. The entity's id is the only field bound.
 */
package app.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import in.ralmerio.ebookreader.model.Bookmark;

public final class BookmarkDeletionAdapter extends EntityDeletionOrUpdateAdapter<Bookmark> {
    public BookmarkDeletionAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `BOOKMARKS` WHERE `ID` = ?";
    }

    @Override
    public void bind(final SupportSQLiteStatement statement, final Bookmark entity) {
        // A null id binds NULL, and "ID = NULL" is never true in SQL, so such a bookmark deletes
        // nothing.
        if (entity.getId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, entity.getId());
        }
    }
}
