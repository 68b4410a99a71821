/*
 * Updates one highlight's style and timestamp using the DAO's shared prepared statement, inside a
 * transaction. The statement is acquired, bound, executed and then released, in that order.
 */
package app.database;

import androidx.sqlite.db.SupportSQLiteStatement;

import in.ralmerio.ebookreader.model.Highlight;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateHighlightStyleCallable implements Callable {
    public final BookDaoImpl database;
    public final int highlightId;
    public final Highlight.Style style;
    public final long timestamp;

    @Override
    public final Object call() throws Exception {
        // Binding follows the statement's parameter order: 1 is highlightId, 2 is the style text
        // and 3 is timestamp.
        SupportSQLiteStatement stmt = database.__preparedStmtOfUpdateHighlightStyle.acquire();
        stmt.bindLong(1, highlightId);
        // The style is converted to text by the DAO's converters; when that gives null, SQL NULL
        // is bound instead.
        String styleString = database.__converters.styleToString(style);
        if (styleString == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, styleString);
        }
        stmt.bindLong(3, timestamp);
        database.__db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.__db.endTransaction();
            // The statement is returned after the transaction ends, even when the update throws,
            // so the next caller can acquire it.
            database.__preparedStmtOfUpdateHighlightStyle.release(stmt);
        }
    }

    public UpdateHighlightStyleCallable(BookDaoImpl bookDaoImpl, int highlightId, Highlight.Style style, long timestamp) {
        this.database = bookDaoImpl;
        this.highlightId = highlightId;
        this.style = style;
        this.timestamp = timestamp;
    }
}
