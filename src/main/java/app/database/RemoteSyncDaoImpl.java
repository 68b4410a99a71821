/*
 * Reads and writes the remote_sync_metadata table through Room. One method stores a whole
 * RemoteSyncMetadata row, one changes last_synced for a user, four flip a pending flag, and two
 * read a user's row, either once or as LiveData. Each write borrows a precompiled statement held
 * in a field, binds its parameters, runs it inside a transaction and hands the statement back in a
 * finally block. The pending-flag updates have no WHERE clause, so each one changes every row in
 * the table. Both reads map the first matching row into a RemoteSyncMetadata, column by column,
 * and yield null when nothing matches.
 */
package app.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import in.ralmerio.ebookreader.model.RemoteSyncMetadata;

import java.util.concurrent.Callable;

public final class RemoteSyncDaoImpl implements RemoteSyncMetadataDao {
    /**
     * Shared by every method. Each write opens and ends its own transaction on it, and the live
     * query registers with its invalidation tracker.
     */
    public final RoomDatabase database;
    /**
     * Holds the compiled INSERT OR REPLACE and fills it from the entity on each insertMetadata
     * call.
     */
    public final MetadataInsertionAdapter insertionAdapter;

    /**
     * Each of these holds one compiled UPDATE for reuse across calls. A method acquires it before
     * binding and releases it when done.
     */
    public final LastSyncedUpdateStatement updateLastSyncedStatement;
    public final HighlightsSyncPendingStatement highlightsSyncPendingStatement;
    public final BookmarksSyncPendingStatement bookmarksSyncPendingStatement;
    public final DailyGoalsSyncPendingStatement dailyGoalsSyncPendingStatement;
    public final BooksProgressSyncPendingStatement booksProgressSyncPendingStatement;

    /**
     * Builds every helper over the same database that the DAO queries, so writes made through them
     * run in its transactions.
     */
    public RemoteSyncDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new MetadataInsertionAdapter(database);
        this.updateLastSyncedStatement = new LastSyncedUpdateStatement(database);
        this.highlightsSyncPendingStatement = new HighlightsSyncPendingStatement(database);
        this.bookmarksSyncPendingStatement = new BookmarksSyncPendingStatement(database);
        this.booksProgressSyncPendingStatement = new BooksProgressSyncPendingStatement(database);
        this.dailyGoalsSyncPendingStatement = new DailyGoalsSyncPendingStatement(database);
    }

    @Override
    public void insertMetadata(final RemoteSyncMetadata metadata) {
        // This is Room's guard that rejects the blocking call when the current thread is inside a
        // suspending transaction.
        this.database.assertNotSuspendingTransaction();
        // The insert runs in its own transaction. If insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls the write back.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(metadata);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Sets last_synced only on rows whose user_id equals userId. A null userId is bound as SQL
     * NULL, and since user_id = NULL is never true in SQL, no row changes in that case.
     */
    @Override
    public void updateLastSynced(final long lastSynced, final String userId) {
        this.database.assertNotSuspendingTransaction();
        // Parameters are bound before the transaction starts, in placeholder order: lastSynced at
        // 1 and userId at 2.
        SupportSQLiteStatement statement = updateLastSyncedStatement.acquire();
        statement.bindLong(1, lastSynced);
        if (userId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, userId);
        }
        // The transaction rolls the update back on failure. The count of changed rows returned by
        // executeUpdateDelete is not used.
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Release comes after endTransaction inside finally, so the shared statement is handed
            // back when the update throws as well.
            updateLastSyncedStatement.release(statement);
        }
    }

    /**
     * Sets highlights_sync_pending on every row, not just one user's row. True binds 1 and false
     * binds 0, which matches getSyncMetadata reading any nonzero value as true.
     */
    @Override
    public void setHighlightsSyncPending(final boolean pending) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = highlightsSyncPendingStatement.acquire();
        statement.bindLong(1, pending ? 1L : 0L);
        // The transaction and release steps match updateLastSynced, and the three flag setters
        // below repeat them.
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            highlightsSyncPendingStatement.release(statement);
        }
    }

    /**
     * Works like setHighlightsSyncPending, but writes books_progress_sync_pending to every row.
     */
    @Override
    public void setBooksProgressSyncPending(final boolean pending) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = booksProgressSyncPendingStatement.acquire();
        statement.bindLong(1, pending ? 1L : 0L);
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            booksProgressSyncPendingStatement.release(statement);
        }
    }

    /**
     * Works like setHighlightsSyncPending, but writes bookmarks_sync_pending to every row.
     */
    @Override
    public void setBookmarksSyncPending(final boolean pending) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = bookmarksSyncPendingStatement.acquire();
        statement.bindLong(1, pending ? 1L : 0L);
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            bookmarksSyncPendingStatement.release(statement);
        }
    }

    /**
     * Works like setHighlightsSyncPending, but writes daily_goals_sync_pending to every row.
     */
    @Override
    public void setDailyGoalsSyncPending(final boolean pending) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = dailyGoalsSyncPendingStatement.acquire();
        statement.bindLong(1, pending ? 1L : 0L);
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            dailyGoalsSyncPendingStatement.release(statement);
        }
    }

    /**
     * Runs a one-off SELECT on the calling thread and returns a new RemoteSyncMetadata, or null
     * when no row matches. A null userId binds SQL NULL and so matches nothing.
     */
    @Override
    public RemoteSyncMetadata getSyncMetadata(final String userId) {
        final String sql = "SELECT * FROM remote_sync_metadata WHERE user_id = ?";
        // Borrows a pooled query object sized for one argument. It is released in the finally
        // block after the cursor has been closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
        if (userId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userId);
        }

        this.database.assertNotSuspendingTransaction();
        // Runs the query with no cancellation signal. The cursor is closed in finally, whether the
        // mapping succeeds or throws.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column indexes are looked up by name once, before any row is read. A column missing
            // from the result makes this throw rather than read the wrong field.
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfLastSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "last_synced");
            final int _cursorIndexOfBooksFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "books_file_id");
            final int _cursorIndexOfBooksProgressSyncPending = CursorUtil.getColumnIndexOrThrow(_cursor, "books_progress_sync_pending");
            final int _cursorIndexOfHighlightsFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "highlights_file_id");
            final int _cursorIndexOfHighlightsSyncPending = CursorUtil.getColumnIndexOrThrow(_cursor, "highlights_sync_pending");
            final int _cursorIndexOfBookmarksFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarks_file_id");
            final int _cursorIndexOfBookmarksSyncPending = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarks_sync_pending");
            final int _cursorIndexOfBooksFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "books_folder_id");
            final int _cursorIndexOfDailyGoalsFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_goals_file_id");
            final int _cursorIndexOfDailyGoalsSyncPending = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_goals_sync_pending");
            // Stays null unless the cursor has at least one row.
            RemoteSyncMetadata _result = null;
            // Only the first row is mapped. If several rows share the user_id, the rest are
            // ignored.
            if (_cursor.moveToFirst()) {
                final String _userId;
                // Text columns turn SQL NULL into a Java null instead of calling getString on
                // them.
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _userId = null;
                } else {
                    _userId = _cursor.getString(_cursorIndexOfUserId);
                }
                final long _lastSynced;
                _lastSynced = _cursor.getLong(_cursorIndexOfLastSynced);
                final String _booksFileId;
                if (_cursor.isNull(_cursorIndexOfBooksFileId)) {
                    _booksFileId = null;
                } else {
                    _booksFileId = _cursor.getString(_cursorIndexOfBooksFileId);
                }
                final boolean _booksProgressSyncPending;
                final int _tmp;
                // Flags are stored as integers, and any nonzero value reads as true. For example,
                // 1 or 2 give true and 0 gives false.
                _tmp = _cursor.getInt(_cursorIndexOfBooksProgressSyncPending);
                _booksProgressSyncPending = _tmp != 0;
                final String _highlightsFileId;
                if (_cursor.isNull(_cursorIndexOfHighlightsFileId)) {
                    _highlightsFileId = null;
                } else {
                    _highlightsFileId = _cursor.getString(_cursorIndexOfHighlightsFileId);
                }
                final boolean _highlightsSyncPending;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfHighlightsSyncPending);
                _highlightsSyncPending = _tmp_1 != 0;
                final String _bookmarksFileId;
                if (_cursor.isNull(_cursorIndexOfBookmarksFileId)) {
                    _bookmarksFileId = null;
                } else {
                    _bookmarksFileId = _cursor.getString(_cursorIndexOfBookmarksFileId);
                }
                final boolean _bookmarksSyncPending;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfBookmarksSyncPending);
                _bookmarksSyncPending = _tmp_2 != 0;
                final String _booksFolderId;
                if (_cursor.isNull(_cursorIndexOfBooksFolderId)) {
                    _booksFolderId = null;
                } else {
                    _booksFolderId = _cursor.getString(_cursorIndexOfBooksFolderId);
                }
                final String _dailyGoalsFileId;
                if (_cursor.isNull(_cursorIndexOfDailyGoalsFileId)) {
                    _dailyGoalsFileId = null;
                } else {
                    _dailyGoalsFileId = _cursor.getString(_cursorIndexOfDailyGoalsFileId);
                }
                final boolean _dailyGoalsSyncPending;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfDailyGoalsSyncPending);
                _dailyGoalsSyncPending = _tmp_3 != 0;
                // The constructor arguments follow the table's column order, which is also the
                // parameter order of the insert.
                _result =
                        new RemoteSyncMetadata(_userId, _lastSynced, _booksFileId, _booksProgressSyncPending, _highlightsFileId, _highlightsSyncPending, _bookmarksFileId, _bookmarksSyncPending, _booksFolderId, _dailyGoalsFileId, _dailyGoalsSyncPending);
            }
            return _result;
        } finally {
            _cursor.close();
            // The pooled query object is returned only after the cursor has been closed.
            _statement.release();
        }
    }

    /**
     * Live form of getSyncMetadata. The query reruns whenever remote_sync_metadata is invalidated,
     * and the LiveData then emits the new row, or null if none matches (always so for a null
     * userId, bound as SQL NULL as in getSyncMetadata).
     */
    @Override
    public LiveData<RemoteSyncMetadata> getSyncMetadataLive(String userId) {
        final String sql = "SELECT * FROM remote_sync_metadata WHERE user_id = ?";
        // The bound query object is created once here and reused by every rerun of the callable
        // below, so call does not release it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
        if (userId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userId);
        }

        // Room's invalidation tracker reruns call whenever remote_sync_metadata changes while the
        // LiveData is observed. The false argument means the query is not wrapped in a
        // transaction.
        return this.database.getInvalidationTracker()
                .createLiveData(new String[]{"remote_sync_metadata"}, false,
                        new Callable<RemoteSyncMetadata>() {
                            @Override
                            public RemoteSyncMetadata call() throws Exception {
                                // Uses the outer database field. Each run closes its cursor, but
                                // the statement stays bound for the next run.
                                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                                try {
                                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                                    final int _cursorIndexOfLastSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "last_synced");
                                    final int _cursorIndexOfBooksFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "books_file_id");
                                    final int _cursorIndexOfBooksProgressSyncPending = CursorUtil.getColumnIndexOrThrow(_cursor, "books_progress_sync_pending");
                                    final int _cursorIndexOfHighlightsFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "highlights_file_id");
                                    final int _cursorIndexOfHighlightsSyncPending = CursorUtil.getColumnIndexOrThrow(_cursor, "highlights_sync_pending");
                                    final int _cursorIndexOfBookmarksFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarks_file_id");
                                    final int _cursorIndexOfBookmarksSyncPending = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarks_sync_pending");
                                    final int _cursorIndexOfBooksFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "books_folder_id");
                                    final int _cursorIndexOfDailyGoalsFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_goals_file_id");
                                    final int _cursorIndexOfDailyGoalsSyncPending = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_goals_sync_pending");
                                    RemoteSyncMetadata _result = null;
                                    // Maps the first row the same way getSyncMetadata does,
                                    // including its null handling and its reading of nonzero flags
                                    // as true.
                                    if (_cursor.moveToFirst()) {
                                        final String _userId;
                                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                                            _userId = null;
                                        } else {
                                            _userId = _cursor.getString(_cursorIndexOfUserId);
                                        }
                                        final long _lastSynced;
                                        _lastSynced = _cursor.getLong(_cursorIndexOfLastSynced);
                                        final String _booksFileId;
                                        if (_cursor.isNull(_cursorIndexOfBooksFileId)) {
                                            _booksFileId = null;
                                        } else {
                                            _booksFileId = _cursor.getString(_cursorIndexOfBooksFileId);
                                        }
                                        final boolean _booksProgressSyncPending;
                                        final int _tmp;
                                        _tmp = _cursor.getInt(_cursorIndexOfBooksProgressSyncPending);
                                        _booksProgressSyncPending = _tmp != 0;
                                        final String _highlightsFileId;
                                        if (_cursor.isNull(_cursorIndexOfHighlightsFileId)) {
                                            _highlightsFileId = null;
                                        } else {
                                            _highlightsFileId = _cursor.getString(_cursorIndexOfHighlightsFileId);
                                        }
                                        final boolean _highlightsSyncPending;
                                        final int _tmp_1;
                                        _tmp_1 = _cursor.getInt(_cursorIndexOfHighlightsSyncPending);
                                        _highlightsSyncPending = _tmp_1 != 0;
                                        final String _bookmarksFileId;
                                        if (_cursor.isNull(_cursorIndexOfBookmarksFileId)) {
                                            _bookmarksFileId = null;
                                        } else {
                                            _bookmarksFileId = _cursor.getString(_cursorIndexOfBookmarksFileId);
                                        }
                                        final boolean _bookmarksSyncPending;
                                        final int _tmp_2;
                                        _tmp_2 = _cursor.getInt(_cursorIndexOfBookmarksSyncPending);
                                        _bookmarksSyncPending = _tmp_2 != 0;
                                        final String _booksFolderId;
                                        if (_cursor.isNull(_cursorIndexOfBooksFolderId)) {
                                            _booksFolderId = null;
                                        } else {
                                            _booksFolderId = _cursor.getString(_cursorIndexOfBooksFolderId);
                                        }
                                        final String _dailyGoalsFileId;
                                        if (_cursor.isNull(_cursorIndexOfDailyGoalsFileId)) {
                                            _dailyGoalsFileId = null;
                                        } else {
                                            _dailyGoalsFileId = _cursor.getString(_cursorIndexOfDailyGoalsFileId);
                                        }
                                        final boolean _dailyGoalsSyncPending;
                                        final int _tmp_3;
                                        _tmp_3 = _cursor.getInt(_cursorIndexOfDailyGoalsSyncPending);
                                        _dailyGoalsSyncPending = _tmp_3 != 0;
                                        _result = new RemoteSyncMetadata(_userId, _lastSynced, _booksFileId, _booksProgressSyncPending, _highlightsFileId, _highlightsSyncPending, _bookmarksFileId, _bookmarksSyncPending, _booksFolderId, _dailyGoalsFileId, _dailyGoalsSyncPending);
                                    }
                                    return _result;
                                } finally {
                                    _cursor.close();
                                }
                            }

                            // Releases the shared query object only when this callable is garbage
                            // collected, because every rerun of call needs it still bound.
                            @Override
                            protected void finalize() {
                                _statement.release();
                            }
                        });
    }
}
