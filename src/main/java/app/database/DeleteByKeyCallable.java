package app.database;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteByKeyCallable implements Callable {
    public final BookDaoImpl database;
    public final String key;

    @Override
    public final Object call() throws Exception {
        // The statement from __preparedStmtOfDeleteByKey is handed back in finally, even when the update
        // throws.
        SupportSQLiteStatement stmt = database.__preparedStmtOfDeleteByKey.acquire();
        // A null key binds SQL NULL, because bindString is not given null.
        if (key == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, key);
        }
        // Binding happens before the transaction opens; only the execution runs inside it.
        database.__db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.__db.endTransaction();
            database.__preparedStmtOfDeleteByKey.release(stmt);
        }
    }

    public DeleteByKeyCallable(BookDaoImpl bookDaoImpl, String key) {
        this.database = bookDaoImpl;
        this.key = key;
    }
}
