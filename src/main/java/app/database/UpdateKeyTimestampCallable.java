package app.database;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateKeyTimestampCallable implements Callable {
    public final BookDaoImpl database;
    public final String key;
    public final long timestamp;

    @Override
    public final Object call() throws Exception {
        // Bind order must match the statement from __preparedStmtOfUpdateKeyTimestamp: key as parameter 1,
        // timestamp as parameter 2.
        SupportSQLiteStatement stmt = database.__preparedStmtOfUpdateKeyTimestamp.acquire();
        // A null key binds SQL NULL rather than going to bindString.
        if (key == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, key);
        }
        stmt.bindLong(2, timestamp);
        database.__db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.__db.endTransaction();
            database.__preparedStmtOfUpdateKeyTimestamp.release(stmt);
        }
    }

    /**
     * The constructor takes the timestamp first, unlike the field order.
     */
    public UpdateKeyTimestampCallable(long timestamp, BookDaoImpl bookDaoImpl, String key) {
        this.database = bookDaoImpl;
        this.key = key;
        this.timestamp = timestamp;
    }
}
