/*
 * Inserts one bookmark per bind call, filling ten placeholders. Bind index n goes to the nth
 * column named in createQuery.
 */
package app.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import in.ralmerio.ebookreader.model.Bookmark;

/**
 * A bookmark for a book and location that already holds one is skipped (unique index), and its
 * insert returns -1.
 */
public final class BookmarkInsertionAdapter extends EntityInsertionAdapter<Bookmark> {
    public BookmarkInsertionAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // A column added to this list needs its bind call at the same position in bind, or values
        // land in the wrong columns.
        return "INSERT OR IGNORE INTO `BOOKMARKS` (`ID`,`CREATION_DATE`,`BOOK_ID`,`PUBLICATION_ID`,`RESOURCE_INDEX`,`RESOURCE_HREF`,`RESOURCE_TYPE`,`RESOURCE_TITLE`,`LOCATION`,`LOCATOR_TEXT`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(final SupportSQLiteStatement statement, final Bookmark entity) {
        // The id and creation time are the only nullable fields and are bound as NULL when absent.
        if (entity.getId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, entity.getId());
        }
        if (entity.getCreation() == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, entity.getCreation());
        }
        statement.bindString(3, entity.getBookId());
        statement.bindString(4, entity.getPublicationId());
        // The resource index is bound as a long. The six fields after it are bound as strings with
        // no null check.
        statement.bindLong(5, entity.getResourceIndex());
        statement.bindString(6, entity.getResourceHref());
        statement.bindString(7, entity.getResourceType());
        statement.bindString(8, entity.getResourceTitle());
        statement.bindString(9, entity.getLocation());
        statement.bindString(10, entity.getLocatorText());
    }
}
