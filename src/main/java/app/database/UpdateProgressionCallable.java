/*
 * Writes a book's reading position and a time into the books table, run by a caller through
 * Callable.call. call takes the shared prepared statement from the BookDaoImpl, binds the three
 * fields and runs the update inside a transaction on the same database, returning Unit once it
 * commits.
 */
package app.database;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateProgressionCallable implements Callable {
    public final BookDaoImpl database;
    public final String progression;
    /**
     * Held as an int but bound with bindLong, so the value is widened, never cut.
     */
    public final int timestamp;
    public final String identifier;

    @Override
    public final Object call() throws Exception {
        // Parameters bind in order: 1 progression, 2 timestamp widened to long, 3 identifier; null
        // strings become SQL NULL.
        SupportSQLiteStatement stmt = database.__preparedStmtOfUpdateProgression.acquire();
        if (progression == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, progression);
        }
        stmt.bindLong(2, timestamp);
        // A null identifier binds NULL, and identifier = NULL is never true in SQL, so no row is
        // updated.
        if (identifier == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, identifier);
        }
        // The statement is released in finally whether or not the update succeeds.
        database.__db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            // Without this mark endTransaction rolls back, so an exception from
            // executeUpdateDelete leaves the row unchanged.
            database.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.__db.endTransaction();
            database.__preparedStmtOfUpdateProgression.release(stmt);
        }
    }

    public UpdateProgressionCallable(BookDaoImpl bookDaoImpl, String progression, int timestamp, String identifier) {
        this.database = bookDaoImpl;
        this.progression = progression;
        this.timestamp = timestamp;
        this.identifier = identifier;
    }
}
