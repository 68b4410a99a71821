/*
 * Sets a book's last-opened timestamp by identifier through the DAO's shared prepared update
 * statement. The update runs inside a transaction, and the statement is released after the
 * transaction ends.
 */
package app.database;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateLastOpenedCallable implements Callable {
    public final BookDaoImpl database;
    public final String identifier;
    public final long timestamp;

    @Override
    public final Object call() throws Exception {
        // Bind order must match the statement from __preparedStmtOfUpdateLastOpened: identifier as parameter 1,
        // timestamp as parameter 2.
        SupportSQLiteStatement stmt = database.__preparedStmtOfUpdateLastOpened.acquire();
        // A null identifier binds SQL NULL rather than going to bindString.
        if (identifier == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, identifier);
        }
        stmt.bindLong(2, timestamp);
        database.__db.beginTransaction();
        try {
            // If this throws, the transaction is not marked successful and endTransaction rolls it
            // back.
            stmt.executeUpdateDelete();
            database.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.__db.endTransaction();
            // The statement is released on both success and failure.
            database.__preparedStmtOfUpdateLastOpened.release(stmt);
        }
    }

    /**
     * The timestamp comes first in the parameter list even though the fields declare it last;
     * callers must pass the arguments in this order.
     */
    public UpdateLastOpenedCallable(long timestamp, BookDaoImpl bookDaoImpl, String identifier) {
        this.database = bookDaoImpl;
        this.identifier = identifier;
        this.timestamp = timestamp;
    }
}
