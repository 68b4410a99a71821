package app.database;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteByIdTask implements Callable {
    public final BookDaoImpl database;
    public final long timestamp;

    @Override
    public final Object call() throws Exception {
        // The field named timestamp binds to parameter 1; bookmarkUpdater gets the statement back
        // in finally, also when the update throws.
        SupportSQLiteStatement stmt = database.bookmarkUpdater.acquire();
        stmt.bindLong(1, timestamp);
        database.db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.db.endTransaction();
            database.bookmarkUpdater.release(stmt);
        }
    }

    public DeleteByIdTask(BookDaoImpl bookDaoImpl, long timestamp) {
        this.database = bookDaoImpl;
        this.timestamp = timestamp;
    }
}
