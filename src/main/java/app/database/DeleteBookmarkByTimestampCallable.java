package app.database;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteBookmarkByTimestampCallable implements Callable {
    public final BookDaoImpl database;
    public final long timestamp;

    @Override
    public final Object call() throws Exception {
        // The timestamp is the only parameter and binds to position 1; the statement goes back to
        // __preparedStmtOfDeleteBookmarkByTimestamp in finally, also on failure.
        SupportSQLiteStatement stmt = database.__preparedStmtOfDeleteBookmarkByTimestamp.acquire();
        stmt.bindLong(1, timestamp);
        database.__db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.__db.endTransaction();
            database.__preparedStmtOfDeleteBookmarkByTimestamp.release(stmt);
        }
    }

    public DeleteBookmarkByTimestampCallable(BookDaoImpl bookDaoImpl, long timestamp) {
        this.database = bookDaoImpl;
        this.timestamp = timestamp;
    }
}
