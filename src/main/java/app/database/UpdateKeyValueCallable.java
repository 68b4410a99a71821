package app.database;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateKeyValueCallable implements Callable {
    public final BookDaoImpl database;
    public final String key;
    public final int position;
    public final String value;

    @Override
    public final Object call() throws Exception {
        // Parameters bind in order: 1 key, 2 position widened to long, 3 value; null strings
        // become SQL NULL.
        SupportSQLiteStatement stmt = database.__preparedStmtOfUpdateKeyValue.acquire();
        if (key == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, key);
        }
        stmt.bindLong(2, position);
        if (value == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value);
        }
        // The statement is released in finally whether or not the update succeeds.
        database.__db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.__db.endTransaction();
            database.__preparedStmtOfUpdateKeyValue.release(stmt);
        }
    }

    public UpdateKeyValueCallable(BookDaoImpl bookDaoImpl, String key, int position, String value) {
        this.database = bookDaoImpl;
        this.key = key;
        this.position = position;
        this.value = value;
    }
}
