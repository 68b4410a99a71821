/*
 * Room's update adapter runs this statement once per entity after bind fills its six placeholders.
 * The identifier fills both the first SET value and the WHERE key, so the matched row keeps its
 * identifier.
 */
package app.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import in.ralmerio.ebookreader.model.BookProgressionUpdate;

/**
 * Writes the progression, path, open time and deletion flag of the book with the same identifier.
 */
public final class BookProgressionUpdateAdapter extends EntityDeletionOrUpdateAdapter<BookProgressionUpdate> {
    public BookProgressionUpdateAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // OR ABORT means a constraint failure ends the statement and undoes its changes.
        return "UPDATE OR ABORT `books` SET `identifier` = ?,`progression` = ?,`file_path` = ?,`last_opened_ts` = ?,`is_deleted` = ? WHERE `identifier` = ?";
    }

    @Override
    public void bind(final SupportSQLiteStatement statement, final BookProgressionUpdate entity) {
        statement.bindString(1, entity.getIdentifier());
        // A null progression is stored as SQL NULL. The other values are bound as given.
        if (entity.getProgression() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getProgression());
        }
        statement.bindString(3, entity.getFilePath());
        statement.bindLong(4, entity.getLastOpenedTimestamp());
        // SQLite has no boolean type, so the flag is stored as 1 or 0.
        statement.bindLong(5, entity.isDeleted() ? 1L : 0L);
        statement.bindString(6, entity.getIdentifier());
    }
}
