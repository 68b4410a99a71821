/*
 * Adds one RemoteBook through the DAO's remote book insertion adapter, inside a transaction so
 * that an insert that throws leaves nothing committed.
 */
package app.database;

import in.ralmerio.ebookreader.model.RemoteBook;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertRemoteBookCallable implements Callable {
    public final BookDaoImpl database;
    public final RemoteBook book;

    @Override
    public final Object call() throws Exception {
        database.__db.beginTransaction();
        try {
            // No result comes back from this insert, so the caller cannot tell whether a row was
            // actually added.
            database.__insertionAdapterOfRemoteBook.insert(book);
            database.__db.setTransactionSuccessful();
            // Unit.INSTANCE is returned because the insert gives the caller no value.
            return Unit.INSTANCE;
        } finally {
            database.__db.endTransaction();
        }
    }

    public InsertRemoteBookCallable(BookDaoImpl bookDaoImpl, RemoteBook remoteBook) {
        this.database = bookDaoImpl;
        this.book = remoteBook;
    }
}
