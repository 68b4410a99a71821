/*
 * Sets the annotation of one highlight by id with the DAO's shared annotation statement, runs it
 * in its own transaction and hands the statement back afterwards.
 */
package app.database;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateHighlightAnnotationCallable implements Callable {
    public final BookDaoImpl database;
    public final long id;
    public final String annotation;

    @Override
    public final Object call() throws Exception {
        SupportSQLiteStatement stmt = database.__preparedStmtOfUpdateHighlightAnnotation.acquire();
        // A null annotation clears the column to SQL NULL rather than to an empty string.
        if (annotation == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, annotation);
        }
        // The id goes to position 2 because the annotation comes first in the SET clause.
        stmt.bindLong(2, id);
        database.__db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.__db.endTransaction();
            database.__preparedStmtOfUpdateHighlightAnnotation.release(stmt);
        }
    }

    public UpdateHighlightAnnotationCallable(long id, BookDaoImpl bookDaoImpl, String annotation) {
        this.database = bookDaoImpl;
        this.id = id;
        this.annotation = annotation;
    }
}
