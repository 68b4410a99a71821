/*
 * Inserts a list of books through the DAO's insertion adapter inside one transaction and returns
 * Kotlin's Unit.
 */
package app.database;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertBookListCallable implements Callable {
    public final BookDaoImpl database;
    public final List books;

    @Override
    public final Object call() throws Exception {
        database.__db.beginTransaction();
        try {
            database.__insertionAdapterOfBook.insert(books);
            // If the insert throws, this step is skipped and endTransaction rolls back every row
            // in the list.
            database.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.__db.endTransaction();
        }
    }

    public InsertBookListCallable(BookDaoImpl bookDaoImpl, List books) {
        this.database = bookDaoImpl;
        this.books = books;
    }
}
