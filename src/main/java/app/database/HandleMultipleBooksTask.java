package app.database;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class HandleMultipleBooksTask implements Callable {
    public final BookDaoImpl database;
    public final List books;

    @Override
    public final Object call() throws Exception {
        // handleMultiple runs for the whole list in one transaction; if it throws, endTransaction
        // rolls back every change it made.
        database.db.beginTransaction();
        try {
            database.highlightIgnoreAdapter.handleMultiple(books);
            database.db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.db.endTransaction();
        }
    }

    public HandleMultipleBooksTask(BookDaoImpl bookDaoImpl, List books) {
        this.database = bookDaoImpl;
        this.books = books;
    }
}
