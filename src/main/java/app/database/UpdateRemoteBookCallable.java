/*
 * Updates one RemoteBook through the DAO's update adapter in a transaction, returning Kotlin's
 * Unit so Kotlin callers get a plain result.
 */
package app.database;

import in.ralmerio.ebookreader.model.RemoteBook;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateRemoteBookCallable implements Callable {
    public final BookDaoImpl database;
    public final RemoteBook book;

    @Override
    public final Object call() throws Exception {
        database.__db.beginTransaction();
        try {
            // If the update throws, the exception propagates and endTransaction undoes the change.
            database.__updateAdapterOfRemoteBook.handle(book);
            database.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.__db.endTransaction();
        }
    }

    public UpdateRemoteBookCallable(BookDaoImpl bookDaoImpl, RemoteBook remoteBook) {
        this.database = bookDaoImpl;
        this.book = remoteBook;
    }
}
