/*
 * Deletes the books row whose identifier equals the given Book's. No other field of the entity is
 * read.
 */
package app.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import in.ralmerio.ebookreader.model.Book;

public final class BookDeletionAdapter extends EntityDeletionOrUpdateAdapter<Book> {
    public BookDeletionAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // A Book with no matching row deletes nothing.
        return "DELETE FROM `books` WHERE `identifier` = ?";
    }

    @Override
    public void bind(final SupportSQLiteStatement statement, final Book entity) {
        statement.bindString(1, entity.getIdentifier());
    }
}
