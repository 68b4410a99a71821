package app.database;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertRemoteBooksTask implements Callable {
    public final BookDaoImpl database;
    public final List books;

    @Override
    public final Object call() throws Exception {
        // Every book in the list is written in one transaction, so a failure partway through keeps
        // none of them.
        database.db.beginTransaction();
        try {
            database.remoteBookInsertAdapter.insert(books);
            database.db.setTransactionSuccessful();
            // Unit.INSTANCE is returned because the insert gives the caller no value.
            return Unit.INSTANCE;
        } finally {
            database.db.endTransaction();
        }
    }

    public InsertRemoteBooksTask(BookDaoImpl bookDaoImpl, List books) {
        this.database = bookDaoImpl;
        this.books = books;
    }
}
