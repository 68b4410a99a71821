/*
 * Runs a caller-built Room query against the book DAO's database and turns the first result row
 * into a Book. Column positions are looked up by name before any row is read. Because of this, a
 * result that lacks any of the fourteen expected columns throws even when it has no rows. call()
 * releases the query when it finishes, so each instance is meant to run once.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import in.ralmerio.ebookreader.model.Book;
import in.ralmerio.ebookreader.model.BookSource;

import java.util.concurrent.Callable;

public final class FindBookByIdentifierCallable implements Callable {
    /**
     * The DAO whose __db is queried; its static sourceFromString also converts the src column.
     */
    public final BookDaoImpl database;
    /**
     * An already-bound query that this callable owns; it is released in the finally block of
     * call().
     */
    public final RoomSQLiteQuery query;

    /** Returns the first row of the query as a book, or null when there is none. */
    @Override
    public final Object call() throws Exception {
        // maybeCopy is false and no cancellation signal is passed, so the cursor is read directly
        // and cannot be cancelled through this call.
        Cursor cursor = DBUtil.query(database.__db, query, false, null);
        try {
            int timestampColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "CREATION_DATE");
            int pathColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_path");
            int titleColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int authorColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "author");
            int identifierColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "identifier");
            int progressionColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "progression");
            int typeColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int assetNameColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "asset_name");
            int lastOpenedColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_opened_ts");
            int popularityColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "popularity");
            int totalPagesColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "total_pages");
            int sourceColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "src");
            int remoteUrlColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remote_url");
            int isDeletedColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_deleted");
            Book book = null;
            // Only the first row is read and any later rows are ignored; with no rows, book stays
            // null.
            if (cursor.moveToFirst()) {
                Long creationDate = cursor.isNull(timestampColumnIndex) ? null : Long.valueOf(cursor.getLong(timestampColumnIndex));
                String filePath = cursor.isNull(pathColumnIndex) ? null : cursor.getString(pathColumnIndex);
                String title = cursor.isNull(titleColumnIndex) ? null : cursor.getString(titleColumnIndex);
                String author = cursor.isNull(authorColumnIndex) ? null : cursor.getString(authorColumnIndex);
                String identifier = cursor.isNull(identifierColumnIndex) ? null : cursor.getString(identifierColumnIndex);
                String progression = cursor.isNull(progressionColumnIndex) ? null : cursor.getString(progressionColumnIndex);
                String type = cursor.isNull(typeColumnIndex) ? null : cursor.getString(typeColumnIndex);
                String assetName = cursor.isNull(assetNameColumnIndex) ? null : cursor.getString(assetNameColumnIndex);
                // These three numeric columns are read with no null check, unlike the text columns
                // above.
                long lastOpenedTs = cursor.getLong(lastOpenedColumnIndex);
                long popularity = cursor.getLong(popularityColumnIndex);
                long totalPages = cursor.getLong(totalPagesColumnIndex);
                // src is read with no null check before conversion.
                BookSource source = BookDaoImpl.sourceFromString(cursor.getString(sourceColumnIndex));
                String remoteUrl = cursor.isNull(remoteUrlColumnIndex) ? null : cursor.getString(remoteUrlColumnIndex);
                boolean isDeleted = false;
                // Any nonzero value counts as deleted: 1 gives true, 0 gives false.
                if (cursor.getInt(isDeletedColumnIndex) != 0) {
                    isDeleted = true;
                }
                book = new Book(creationDate, filePath, title, author, identifier, progression, type, assetName, lastOpenedTs, popularity, totalPages, source, remoteUrl, isDeleted);
            }
            return book;
        } finally {
            // The cursor is closed first, then the query is released; both run even when a column
            // lookup or read throws.
            cursor.close();
            query.release();
        }
    }

    /**
     * Only stores the DAO and the query; nothing runs until call().
     */
    public FindBookByIdentifierCallable(BookDaoImpl bookDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.database = bookDaoImpl;
        this.query = roomSQLiteQuery;
    }
}
