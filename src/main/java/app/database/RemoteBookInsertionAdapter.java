package app.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import in.ralmerio.ebookreader.model.RemoteBook;

/**
 * Adds a remote book URL. A URL already stored keeps its row, and with it its downloaded path.
 */
public final class RemoteBookInsertionAdapter extends EntityInsertionAdapter<RemoteBook> {
    public RemoteBookInsertionAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "INSERT OR IGNORE INTO `remote_books` (`file_path`,`remote_url`) VALUES (?,?)";
    }

    @Override
    public void bind(final SupportSQLiteStatement statement, final RemoteBook entity) {
        if (entity.getFilePath() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.getFilePath());
        }
        statement.bindString(2, entity.getRemoteUrl());
    }
}
