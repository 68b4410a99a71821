/*
 * Inserts a list of highlights in one transaction, so either all of the rows commit or none do,
 * and returns Unit.
 */
package app.database;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertHighlightListCallable implements Callable {
    public final BookDaoImpl database;
    public final List items;

    @Override
    public final Object call() throws Exception {
        database.__db.beginTransaction();
        try {
            // This call uses __insertionAdapterOfHighlight_1, which is a different adapter from
            // the one that single-highlight inserts use.
            database.__insertionAdapterOfHighlight_1.insert(items);
            database.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.__db.endTransaction();
        }
    }

    public InsertHighlightListCallable(BookDaoImpl bookDaoImpl, List items) {
        this.database = bookDaoImpl;
        this.items = items;
    }
}
