/*
 * Inserts one Highlight in a transaction and returns the new row id from insertAndReturnId.
 */
package app.database;

import in.ralmerio.ebookreader.model.Highlight;

import java.util.concurrent.Callable;

public final class InsertHighlightCallable implements Callable {
    public final BookDaoImpl database;
    public final Highlight highlight;

    @Override
    public final Object call() throws Exception {
        database.__db.beginTransaction();
        try {
            long id = database.__insertionAdapterOfHighlight.insertAndReturnId(highlight);
            // This step is only reached after a successful insert; otherwise endTransaction rolls
            // back and the exception propagates.
            database.__db.setTransactionSuccessful();
            return id;
        } finally {
            database.__db.endTransaction();
        }
    }

    public InsertHighlightCallable(BookDaoImpl bookDaoImpl, Highlight highlight) {
        this.database = bookDaoImpl;
        this.highlight = highlight;
    }
}
