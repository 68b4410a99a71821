/*
 * Maps the first row of a caller-supplied Room query into a Book, or yields null when the result
 * is empty. All fourteen column indexes are resolved by name before the cursor moves. As a result,
 * a missing column throws even for an empty result. The query is released in finally, so an
 * instance cannot be run a second time with the same query.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import in.ralmerio.ebookreader.model.Book;
import in.ralmerio.ebookreader.model.BookSource;

import java.util.concurrent.Callable;

public final class FindFirstBookByIdentifierCallable implements Callable {
    /**
     * Supplies __db for the query and the static sourceFromString used for the src column.
     */
    public final BookDaoImpl database;
    /**
     * A bound query owned by this callable, which releases it after the single run of call().
     */
    public final RoomSQLiteQuery query;

    /** Returns the first row of the query as a book, or null when there is none. */
    @Override
    public final Object call() throws Exception {
        // With maybeCopy false and a null cancellation signal, the live cursor is read and the
        // query cannot be cancelled from here.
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
            // Rows after the first are never visited; an empty cursor leaves book as null.
            if (cursor.moveToFirst()) {
                Long creationDate = cursor.isNull(timestampColumnIndex) ? null : Long.valueOf(cursor.getLong(timestampColumnIndex));
                String filePath = cursor.isNull(pathColumnIndex) ? null : cursor.getString(pathColumnIndex);
                String title = cursor.isNull(titleColumnIndex) ? null : cursor.getString(titleColumnIndex);
                String author = cursor.isNull(authorColumnIndex) ? null : cursor.getString(authorColumnIndex);
                String identifier = cursor.isNull(identifierColumnIndex) ? null : cursor.getString(identifierColumnIndex);
                String progression = cursor.isNull(progressionColumnIndex) ? null : cursor.getString(progressionColumnIndex);
                String type = cursor.isNull(typeColumnIndex) ? null : cursor.getString(typeColumnIndex);
                String assetName = cursor.isNull(assetNameColumnIndex) ? null : cursor.getString(assetNameColumnIndex);
                // last_opened_ts, popularity and total_pages are read with no null check, so they
                // are taken as always filled.
                long lastOpenedTs = cursor.getLong(lastOpenedColumnIndex);
                long popularity = cursor.getLong(popularityColumnIndex);
                long totalPages = cursor.getLong(totalPagesColumnIndex);
                // The src text goes straight to BookDaoImpl.sourceFromString, with no null check
                // here.
                BookSource source = BookDaoImpl.sourceFromString(cursor.getString(sourceColumnIndex));
                String remoteUrl = cursor.isNull(remoteUrlColumnIndex) ? null : cursor.getString(remoteUrlColumnIndex);
                boolean isDeleted = false;
                // Every nonzero integer becomes true, for example 2 gives true and 0 gives false.
                if (cursor.getInt(isDeletedColumnIndex) != 0) {
                    isDeleted = true;
                }
                book = new Book(creationDate, filePath, title, author, identifier, progression, type, assetName, lastOpenedTs, popularity, totalPages, source, remoteUrl, isDeleted);
            }
            return book;
        } finally {
            // Closing the cursor and releasing the query both happen even if reading fails
            // partway.
            cursor.close();
            query.release();
        }
    }

    /**
     * Stores its arguments only; the query runs when call() is invoked.
     */
    public FindFirstBookByIdentifierCallable(BookDaoImpl bookDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.database = bookDaoImpl;
        this.query = roomSQLiteQuery;
    }
}
