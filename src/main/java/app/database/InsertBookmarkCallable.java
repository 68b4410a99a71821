/*
 * Inserts one Bookmark through the DAO's bookmark insertion adapter inside a transaction and
 * returns the row id that the adapter reports, boxed as a Long.
 */
package app.database;

import java.util.concurrent.Callable;

import in.ralmerio.ebookreader.model.Bookmark;

public final class InsertBookmarkCallable implements Callable {
    public final BookDaoImpl database;
    public final Bookmark bookmark;

    /** Returns the new row id, or -1 when the book and location already hold a bookmark. */
    @Override
    public final Object call() throws Exception {
        // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the insert back.
        database.__db.beginTransaction();
        try {
            long id = database.__insertionAdapterOfBookmark.insertAndReturnId(bookmark);
            database.__db.setTransactionSuccessful();
            return id;
        } finally {
            database.__db.endTransaction();
        }
    }

    public InsertBookmarkCallable(BookDaoImpl bookDaoImpl, Bookmark bookmark) {
        this.database = bookDaoImpl;
        this.bookmark = bookmark;
    }
}
