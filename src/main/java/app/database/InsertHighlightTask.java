package app.database;

import in.ralmerio.ebookreader.model.Highlight;

import java.util.concurrent.Callable;

public final class InsertHighlightTask implements Callable {
    public final BookDaoImpl database;
    public final Highlight highlight;

    @Override
    public final Object call() throws Exception {
        // The insert runs in its own transaction; endTransaction in finally rolls back unless
        // setTransactionSuccessful was reached.
        database.db.beginTransaction();
        try {
            long id = database.highlightReplaceAdapter.insertAndReturnId(highlight);
            database.db.setTransactionSuccessful();
            // Returns the new row id, boxed as a Long.
            return id;
        } finally {
            database.db.endTransaction();
        }
    }

    public InsertHighlightTask(BookDaoImpl bookDaoImpl, Highlight highlight) {
        this.database = bookDaoImpl;
        this.highlight = highlight;
    }
}
