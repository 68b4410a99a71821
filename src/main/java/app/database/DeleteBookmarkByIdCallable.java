package app.database;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteBookmarkByIdCallable implements Callable {
    public final BookDaoImpl database;
    public final long id;

    @Override
    public final Object call() throws Exception {
        // The id is the only parameter and binds to position 1; the statement goes back to
        // __preparedStmtOfDeleteBookmarkById in finally, also on failure.
        SupportSQLiteStatement stmt = database.__preparedStmtOfDeleteBookmarkById.acquire();
        stmt.bindLong(1, id);
        database.__db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.__db.endTransaction();
            database.__preparedStmtOfDeleteBookmarkById.release(stmt);
        }
    }

    public DeleteBookmarkByIdCallable(BookDaoImpl bookDaoImpl, long id) {
        this.database = bookDaoImpl;
        this.id = id;
    }
}
