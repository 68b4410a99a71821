/*
 * Deletes one highlight row by id as a task: it takes the DAO's shared delete statement, binds the
 * id, and runs it in its own transaction, returning Unit.
 */
package app.database;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteHighlightByIdCallable implements Callable {
    public final BookDaoImpl database;
    public final long id;

    @Override
    public final Object call() throws Exception {
        // The id binds to parameter 1; __preparedStmtOfDeleteHighlightById gets the statement back
        // in finally, also when the update throws.
        SupportSQLiteStatement stmt = database.__preparedStmtOfDeleteHighlightById.acquire();
        stmt.bindLong(1, id);
        // Binding happens before the transaction begins, so only executeUpdateDelete runs inside
        // it; an id with no matching row commits with nothing removed.
        database.__db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.__db.endTransaction();
            database.__preparedStmtOfDeleteHighlightById.release(stmt);
        }
    }

    public DeleteHighlightByIdCallable(BookDaoImpl bookDaoImpl, long id) {
        this.database = bookDaoImpl;
        this.id = id;
    }
}
