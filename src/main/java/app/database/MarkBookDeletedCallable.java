package app.database;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class MarkBookDeletedCallable implements Callable {
    public final BookDaoImpl database;
    public final String identifier;

    @Override
    public final Object call() throws Exception {
        // The statement from __preparedStmtOfMarkBookDeleted is handed back in finally, even when the update
        // throws.
        SupportSQLiteStatement stmt = database.__preparedStmtOfMarkBookDeleted.acquire();
        // A null identifier binds SQL NULL, because bindString is not given null.
        if (identifier == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, identifier);
        }
        // Binding happens before the transaction opens; only the execution runs inside it.
        database.__db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.__db.endTransaction();
            database.__preparedStmtOfMarkBookDeleted.release(stmt);
        }
    }

    public MarkBookDeletedCallable(BookDaoImpl bookDaoImpl, String identifier) {
        this.database = bookDaoImpl;
        this.identifier = identifier;
    }
}
