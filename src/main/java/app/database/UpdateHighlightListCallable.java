/*
 * Applies the highlight update adapter to the whole list held in books, inside one transaction,
 * and returns Unit.
 */
package app.database;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateHighlightListCallable implements Callable {
    public final BookDaoImpl database;
    public final List books;

    @Override
    public final Object call() throws Exception {
        database.__db.beginTransaction();
        try {
            // All rows are updated under one transaction, so a failure on any of them rolls back
            // the whole list.
            database.__updateAdapterOfHighlight.handleMultiple(books);
            database.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.__db.endTransaction();
        }
    }

    public UpdateHighlightListCallable(BookDaoImpl bookDaoImpl, List books) {
        this.database = bookDaoImpl;
        this.books = books;
    }
}
