package app.database;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteByTimestampTask implements Callable {
    public final BookDaoImpl database;
    public final long timestamp;

    @Override
    public final Object call() throws Exception {
        // The timestamp is the only parameter and binds to position 1; the statement goes back to
        // bookPathUpdater in finally, also on failure.
        SupportSQLiteStatement stmt = database.bookPathUpdater.acquire();
        stmt.bindLong(1, timestamp);
        database.db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.db.endTransaction();
            database.bookPathUpdater.release(stmt);
        }
    }

    public DeleteByTimestampTask(BookDaoImpl bookDaoImpl, long timestamp) {
        this.database = bookDaoImpl;
        this.timestamp = timestamp;
    }
}
