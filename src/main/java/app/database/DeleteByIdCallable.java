package app.database;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteByIdCallable implements Callable {
    public final BookDaoImpl database;
    public final long timestamp;

    @Override
    public final Object call() throws Exception {
        // The field named timestamp binds to parameter 1; __preparedStmtOfDeleteById gets the statement back
        // in finally, also when the update throws.
        SupportSQLiteStatement stmt = database.__preparedStmtOfDeleteById.acquire();
        stmt.bindLong(1, timestamp);
        database.__db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.__db.endTransaction();
            database.__preparedStmtOfDeleteById.release(stmt);
        }
    }

    public DeleteByIdCallable(BookDaoImpl bookDaoImpl, long timestamp) {
        this.database = bookDaoImpl;
        this.timestamp = timestamp;
    }
}
