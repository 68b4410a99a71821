/*
 * Updates a stored RemoteBook by its remote URL, which serves as the match key; the entity's file
 * path is the value that actually changes.
 */
package app.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import in.ralmerio.ebookreader.model.RemoteBook;

public final class RemoteBookUpdateAdapter extends EntityDeletionOrUpdateAdapter<RemoteBook> {
    public RemoteBookUpdateAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE OR ABORT `remote_books` SET `file_path` = ?,`remote_url` = ? WHERE `remote_url` = ?";
    }

    @Override
    public void bind(final SupportSQLiteStatement statement, final RemoteBook entity) {
        if (entity.getFilePath() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.getFilePath());
        }
        // The URL is bound at positions 2 and 3 with the same value, so remote_url stays as it is
        // while file_path gets the new path or NULL.
        statement.bindString(2, entity.getRemoteUrl());
        statement.bindString(3, entity.getRemoteUrl());
    }
}
