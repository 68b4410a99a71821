package app.database;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertBooksTask implements Callable {
    public final BookDaoImpl database;
    public final List books;

    @Override
    public final Object call() throws Exception {
        // The whole list commits together or not at all; an exception from insert leaves the
        // transaction unmarked and rolled back.
        database.db.beginTransaction();
        try {
            database.bookmarkInsertAdapter.insert(books);
            database.db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.db.endTransaction();
        }
    }

    public InsertBooksTask(BookDaoImpl bookDaoImpl, List books) {
        this.database = bookDaoImpl;
        this.books = books;
    }
}
