/*
 * Stores and reads books, remote books, bookmarks and highlights in a SQLite database through
 * Room, and implements BookDao. The constructor builds each insertion, deletion and update adapter
 * and each prepared-statement holder once, and the methods reuse them for as long as the instance
 * lives. Writes either suspend through CoroutinesRoom.execute or block inside a begin,
 * setTransactionSuccessful, endTransaction sequence. Reads either map a cursor once, or wrap that
 * mapping in a Callable that LiveData or Flow runs again whenever the watched table changes. Book
 * rows become Book objects by column name, with src passed through sourceFromString. Highlight
 * rows use HighlightConverters for style, locations and text, and most book queries hide rows
 * whose is_deleted flag is set.
 */
package app.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import in.ralmerio.ebookreader.model.Book;
import in.ralmerio.ebookreader.model.BookProgressionUpdate;
import in.ralmerio.ebookreader.model.BookSource;
import in.ralmerio.ebookreader.model.Bookmark;
import in.ralmerio.ebookreader.model.Highlight;
import in.ralmerio.ebookreader.model.HighlightConverters;
import in.ralmerio.ebookreader.model.RemoteBook;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import org.readium.r2.shared.publication.Locator;

public final class BookDaoImpl implements BookDao {
    /**
     * Shared by both anonymous highlight insertion adapters at bind time and by every highlight
     * read. It is a field initializer, so it already exists when the constructor body creates the
     * adapters that reach it through BookDaoImpl.this. Any change to how it encodes style,
     * locations or text must keep its decode methods matching, or stored highlights will no longer
     * read back.
     */
    public final HighlightConverters __converters = new HighlightConverters();
    /**
     * The single database behind every query, transaction, prepared statement and invalidation
     * tracker call in this class. Each adapter and statement holder is also built against this
     * same instance.
     */
    public final RoomDatabase __db;
    /**
     * Writes whole Book rows with a conflict clause that skips clashing rows. Its bind order is
     * fixed by the column list in its createQuery.
     */
    public final EntityInsertionAdapter<Book> __insertionAdapterOfBook;
    public final RemoteBookInsertionAdapter __insertionAdapterOfRemoteBook;
    public final BookmarkInsertionAdapter __insertionAdapterOfBookmark;
    /**
     * Two adapters write the same table and columns and differ only in their conflict clause. This
     * one replaces an existing row with the same key; the _1 variant below leaves the existing row
     * in place and drops the new one.
     */
    public final EntityInsertionAdapter<Highlight> __insertionAdapterOfHighlight;
    public final EntityInsertionAdapter<Highlight> __insertionAdapterOfHighlight_1;
    /**
     * The deletion and update adapters are only created here. deleteBooks uses the book deletion
     * adapter directly, and the others are reached by the callables that are handed this DAO.
     */
    public final BookDeletionAdapter __deletionAdapterOfBook;
    public final BookmarkDeletionAdapter __deletionAdapterOfBookmark;
    public final HighlightDeletionAdapter __deletionAdapterOfHighlight;
    public final HighlightUpdateAdapter __updateAdapterOfHighlight;
    public final BookProgressionUpdateAdapter __updateAdapterOfBookProgressionUpdateAsBook;
    public final RemoteBookUpdateAdapter __updateAdapterOfRemoteBook;
    /**
     * Each holder gives out one compiled statement that is acquired, bound, executed and then
     * released for reuse. updateBookRemoteUrl shows that order, and a holder whose statement is
     * never released cannot hand it out again.
     */
    public final DeleteHighlightByIdStatement __preparedStmtOfDeleteHighlightById;
    public final DeleteBookmarkByIdStatement __preparedStmtOfDeleteBookmarkById;
    public final MarkBookDeletedStatement __preparedStmtOfMarkBookDeleted;
    public final UpdateLastOpenedStatement __preparedStmtOfUpdateLastOpened;
    public final UpdateProgressionStatement __preparedStmtOfUpdateProgression;
    public final UpdateBookRemoteUrlStatement __preparedStmtOfUpdateBookRemoteUrl;
    public final UpdateHighlightStyleStatement __preparedStmtOfUpdateHighlightStyle;
    public final UpdateHighlightAnnotationStatement __preparedStmtOfUpdateHighlightAnnotation;

    /**
     * Creates every adapter and statement holder exactly once against the given database. Later
     * calls therefore share these objects rather than building new ones per call, which is why
     * they are final fields and not locals.
     */
    public BookDaoImpl(RoomDatabase database) {
        this.__db = database;
        // The bind positions below must follow the column order in createQuery: 1 CREATION_DATE, 2
        // file_path, 3 title, 4 author, 5 identifier, 6 progression, 7 type, 8 asset_name, 9
        // last_opened_ts, 10 popularity, 11 total_pages, 12 src, 13 remote_url, 14 is_deleted. If
        // the two drift apart, values of the same type land in the wrong column without any error.
        this.__insertionAdapterOfBook = new EntityInsertionAdapter<Book>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Book value) {
                // Each nullable value is tested first because the platform statement's bindString
                // rejects null. SQL NULL has to be bound with bindNull, and the same pattern
                // repeats for every reference-typed column.
                if (value.getCreation() == null) {
                    statement.bindNull(1);
                } else {
                    // CREATION_DATE is a boxed Long in Book. A value is unboxed only after the
                    // null check, so a missing creation date is stored as NULL and not as 0.
                    statement.bindLong(1, value.getCreation().longValue());
                }
                if (value.getFilePath() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getFilePath());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getTitle());
                }
                if (value.getAuthor() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getAuthor());
                }
                if (value.getIdentifier() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getIdentifier());
                }
                if (value.getProgression() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getProgression());
                }
                if (value.getType() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getType());
                }
                if (value.getAssetName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getAssetName());
                }
                // Positions 9 to 11 come from primitive getters. They can never be null and are
                // bound directly with no branch.
                statement.bindLong(9, value.getLastOpenedTimestamp());
                statement.bindLong(10, value.getPopularity());
                statement.bindLong(11, value.getTotalPages());
                if (value.getSource() == null) {
                    statement.bindNull(12);
                } else {
                    // The enum is stored as its constant name through sourceToString. Whatever
                    // text is written here must be text that sourceFromString accepts, or every
                    // later read of this row throws.
                    statement.bindString(12, BookDaoImpl.sourceToString(value.getSource()));
                }
                if (value.getRemoteUrl() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getRemoteUrl());
                }
                // The flag is stored as exactly 1 or 0. Those are the two values the read queries
                // compare with is_deleted = 0 and is_deleted = 1, so a book written here appears
                // in exactly one of those two lists.
                statement.bindLong(14, value.isDeleted() ? 1L : 0L);
            }

            @Override
            public String createQuery() {
                // INSERT OR IGNORE skips a row that breaks a uniqueness constraint without raising
                // an error. The book already stored keeps its old progression, timestamps and
                // flag. Re-inserting a known book through this adapter therefore never overwrites
                // it, and changes must go through an update path.
                return "INSERT OR IGNORE INTO `books` (`CREATION_DATE`,`file_path`,`title`,`author`,`identifier`,`progression`,`type`,`asset_name`,`last_opened_ts`,`popularity`,`total_pages`,`src`,`remote_url`,`is_deleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__insertionAdapterOfRemoteBook = new RemoteBookInsertionAdapter(database);
        this.__insertionAdapterOfBookmark = new BookmarkInsertionAdapter(database);
        // Binds the twelve highlight columns in the order of its createQuery: ID, CREATION_DATE,
        // BOOK_ID, STYLE, TINT, HREF, TYPE, TITLE, TOTAL_PROGRESSION, LOCATIONS, TEXT, ANNOTATION.
        this.__insertionAdapterOfHighlight = new EntityInsertionAdapter<Highlight>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Highlight value) {
                // The id is a primitive and is always bound, including 0. The SQL wraps this
                // parameter in nullif(?, 0), so an id of 0 reaches the database as NULL rather
                // than as a literal 0 key, while an id such as 7 is written as 7.
                statement.bindLong(1, value.getId());
                if (value.getCreation() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getCreation().longValue());
                }
                if (value.getBookId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getBookId());
                }
                // Style, locations and text are not plain columns. The shared converters turn them
                // into strings first, and a null result from a converter is bound as NULL, just
                // like a null plain field.
                String _tmp = BookDaoImpl.this.__converters.styleToString(value.getStyle());
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp);
                }
                // The tint int is widened to long for binding. TINT is read back with getInt, so
                // values outside the int range cannot round-trip, but any int can.
                statement.bindLong(5, value.getTint());
                if (value.getHref() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getHref());
                }
                if (value.getType() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getType());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getTitle());
                }
                // TOTAL_PROGRESSION is bound as a double with no null case. getHighlightsFlow
                // sorts on this column, so it decides the order in which a book's highlights are
                // emitted.
                statement.bindDouble(9, value.getTotalProgression());
                String _tmp_1 = BookDaoImpl.this.__converters.locationsToString(value.getLocations());
                if (_tmp_1 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp_1);
                }
                String _tmp_2 = BookDaoImpl.this.__converters.textToString(value.getText());
                if (_tmp_2 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, _tmp_2);
                }
                if (value.getAnnotation() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getAnnotation());
                }
            }

            @Override
            public String createQuery() {
                // INSERT OR REPLACE deletes a clashing row and writes the new one in its place.
                // For example, if highlight 7 exists with annotation "a", inserting a Highlight
                // with id 7 and annotation "b" leaves row 7 holding every value from the new
                // object, not a merge of old and new.
                return "INSERT OR REPLACE INTO `highlights` (`ID`,`CREATION_DATE`,`BOOK_ID`,`STYLE`,`TINT`,`HREF`,`TYPE`,`TITLE`,`TOTAL_PROGRESSION`,`LOCATIONS`,`TEXT`,`ANNOTATION`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Identical binding to the replacing adapter above. Only the conflict clause in its
        // createQuery differs, so any change to the columns or bind order must be made in both
        // adapters at once.
        this.__insertionAdapterOfHighlight_1 = new EntityInsertionAdapter<Highlight>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Highlight value) {
                statement.bindLong(1, value.getId());
                if (value.getCreation() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getCreation().longValue());
                }
                if (value.getBookId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getBookId());
                }
                String _tmp = BookDaoImpl.this.__converters.styleToString(value.getStyle());
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp);
                }
                statement.bindLong(5, value.getTint());
                if (value.getHref() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getHref());
                }
                if (value.getType() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getType());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getTitle());
                }
                statement.bindDouble(9, value.getTotalProgression());
                String _tmp_1 = BookDaoImpl.this.__converters.locationsToString(value.getLocations());
                if (_tmp_1 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp_1);
                }
                String _tmp_2 = BookDaoImpl.this.__converters.textToString(value.getText());
                if (_tmp_2 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, _tmp_2);
                }
                if (value.getAnnotation() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getAnnotation());
                }
            }

            @Override
            public String createQuery() {
                // INSERT OR IGNORE keeps the stored highlight when the new one clashes with it.
                // The insert is silently dropped, so a caller that expects its values to be saved
                // must not route edits through this adapter.
                return "INSERT OR IGNORE INTO `highlights` (`ID`,`CREATION_DATE`,`BOOK_ID`,`STYLE`,`TINT`,`HREF`,`TYPE`,`TITLE`,`TOTAL_PROGRESSION`,`LOCATIONS`,`TEXT`,`ANNOTATION`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__deletionAdapterOfBook = new BookDeletionAdapter(database);
        this.__deletionAdapterOfBookmark = new BookmarkDeletionAdapter(database);
        this.__deletionAdapterOfHighlight = new HighlightDeletionAdapter(database);
        this.__updateAdapterOfHighlight = new HighlightUpdateAdapter(database);
        this.__updateAdapterOfBookProgressionUpdateAsBook = new BookProgressionUpdateAdapter(database);
        this.__updateAdapterOfRemoteBook = new RemoteBookUpdateAdapter(database);
        this.__preparedStmtOfDeleteHighlightById = new DeleteHighlightByIdStatement(database);
        this.__preparedStmtOfDeleteBookmarkById = new DeleteBookmarkByIdStatement(database);
        this.__preparedStmtOfMarkBookDeleted = new MarkBookDeletedStatement(database);
        this.__preparedStmtOfUpdateLastOpened = new UpdateLastOpenedStatement(database);
        this.__preparedStmtOfUpdateProgression = new UpdateProgressionStatement(database);
        this.__preparedStmtOfUpdateBookRemoteUrl = new UpdateBookRemoteUrlStatement(database);
        this.__preparedStmtOfUpdateHighlightStyle = new UpdateHighlightStyleStatement(database);
        this.__preparedStmtOfUpdateHighlightAnnotation = new UpdateHighlightAnnotationStatement(database);
    }

    /**
     * Converts a source to the exact text stored in src. For example, USER_IMPORTED becomes
     * "USER_IMPORTED" and null stays null. A BookSource constant with no case here reaches the
     * default and throws IllegalArgumentException, so a new constant needs a case here and one in
     * sourceFromString before any book with it is written or queried.
     */
    public static String sourceToString(BookSource _value) {
        if (_value == null) {
            return null;
        }
        switch (_value) {
            case PRE_PACKAGED:
                return "PRE_PACKAGED";
            case USER_IMPORTED:
                return "USER_IMPORTED";
            case REMOTE:
                return "REMOTE";
            case DOWNLOADED_FROM_EXPLORE:
                return "DOWNLOADED_FROM_EXPLORE";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    /**
     * The inverse of sourceToString, using an exact, case-sensitive match on the stored text. null
     * maps back to null. Any other string, such as "remote" in lower case, throws
     * IllegalArgumentException. Each book read calls this once per row, so one unrecognised src
     * value makes the whole list read fail, not just that row.
     */
    public static BookSource sourceFromString(String _value) {
        if (_value == null) {
            return null;
        }
        switch (_value) {
            case "REMOTE":
                return BookSource.REMOTE;
            case "DOWNLOADED_FROM_EXPLORE":
                return BookSource.DOWNLOADED_FROM_EXPLORE;
            case "USER_IMPORTED":
                return BookSource.USER_IMPORTED;
            case "PRE_PACKAGED":
                return BookSource.PRE_PACKAGED;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(_value));
        }
    }

    @Override
    public Object insertHighlight(Highlight highlight, Continuation<? super Long> continuation) {
        // Passing true for inTransaction makes CoroutinesRoom run InsertHighlightCallable on
        // Room's transaction executor and suspend the caller until it finishes. The Long the
        // coroutine resumes with is whatever that callable returns.
        return CoroutinesRoom.execute(this.__db, true, new InsertHighlightCallable(this, highlight), continuation);
    }

    /**
     * Suspending batch insert of books in one transaction.
     */
    @Override
    public Object insertBookList(List<Book> books, Continuation<? super Unit> continuation) {
        // The callable is handed this DAO and the list. It reaches the shared adapters through the
        // public fields, so those fields must stay accessible to it.
        return CoroutinesRoom.execute(this.__db, true, new InsertBookListCallable(this, books), continuation);
    }

    @Override
    public Object updateBookList(List<BookProgressionUpdate> books, Continuation<? super Unit> continuation) {
        // The list holds BookProgressionUpdate values rather than whole Books, so only the fields
        // that type carries are sent to the database. The work runs in UpdateBookListCallable on
        // the transaction executor.
        return CoroutinesRoom.execute(this.__db, true, new UpdateBookListCallable(this, books), continuation);
    }

    /**
     * Removes the rows of these books, matched by identifier, with their highlights.
     */
    @Override
    public Object deleteBooks(final List<Book> books, Continuation<? super Unit> continuation) {
        // The true flag only chooses Room's transaction executor and does not open a transaction
        // itself. The explicit beginTransaction below is what groups the deletes: if any delete
        // fails, every delete in the list is rolled back.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // handleMultiple runs the deletion adapter once per Book in the list. An empty
                    // list deletes nothing but still opens and commits an empty transaction.
                    __deletionAdapterOfBook.handleMultiple(books);
                    // Marked as successful only after all deletes have run. If handleMultiple
                    // throws, this line is skipped and endTransaction rolls the whole batch back
                    // instead of committing part of it.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction must run even on an exception. It commits if the transaction
                    // was marked successful and rolls back otherwise, and skipping it would leave
                    // the connection inside an open transaction.
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertHighlightList(List<Highlight> highlights, Continuation<? super Unit> continuation) {
        // Whether a highlight in the list overwrites a stored one with the same id or is skipped
        // depends on which of the two highlight insertion adapters InsertHighlightListCallable
        // uses.
        return CoroutinesRoom.execute(this.__db, true, new InsertHighlightListCallable(this, highlights), continuation);
    }

    @Override
    public void insertRemoteBookList(ArrayList remoteBooks) {
        // Room throws here if the caller is inside a suspending transaction. This keeps the
        // blocking path from touching the database from a different coroutine context while one is
        // open.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Each element is inserted inside the one transaction opened above. A failure part way
            // through rolls back the earlier rows of the same list as well, because
            // setTransactionSuccessful is never reached.
            this.__insertionAdapterOfRemoteBook.insert(remoteBooks);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public ArrayList<Book> getAllBooks() {
        ArrayList<Book> arrayList;
        // Acquires a query object with zero arguments from Room's shared pool. The finally block
        // releases it so the pool can hand it out again. A leaked one stays out of the pool.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM books WHERE is_deleted = 0", 0);
        // This read also refuses to run inside a suspending transaction, just like the blocking
        // writes.
        this.__db.assertNotSuspendingTransaction();
        // The false argument leaves the cursor uncopied, and the null argument passes no
        // cancellation signal. This blocking read therefore cannot be cancelled once it has
        // started.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column indices are looked up by name once, before the loop. SELECT * then works
            // whatever the column order in the table is, and a missing column throws
            // IllegalArgumentException before any row is mapped.
            int _cursorIndexOfCREATIONDATE = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATION_DATE");
            int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
            int _cursorIndexOfProgression = CursorUtil.getColumnIndexOrThrow(_cursor, "progression");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_name");
            int _cursorIndexOfLastOpenedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_opened_ts");
            int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
            int _cursorIndexOfTotalPages = CursorUtil.getColumnIndexOrThrow(_cursor, "total_pages");
            int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "src");
            int _cursorIndexOfRemoteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_url");
            int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
            // The list is sized to the cursor's row count up front. An empty table gives an empty
            // list, never null.
            arrayList = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Nullable columns are checked with isNull before they are read. CREATION_DATE is
                // boxed, so a NULL stays null in the Book instead of turning into 0.
                Long _tmpCreation = _cursor.isNull(_cursorIndexOfCREATIONDATE) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCREATIONDATE));
                String _tmpFilePath = _cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath);
                String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                String _tmpAuthor = _cursor.isNull(_cursorIndexOfAuthor) ? null : _cursor.getString(_cursorIndexOfAuthor);
                String _tmpIdentifier = _cursor.isNull(_cursorIndexOfIdentifier) ? null : _cursor.getString(_cursorIndexOfIdentifier);
                String _tmpProgression = _cursor.isNull(_cursorIndexOfProgression) ? null : _cursor.getString(_cursorIndexOfProgression);
                String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                String _tmpAssetName = _cursor.isNull(_cursorIndexOfAssetName) ? null : _cursor.getString(_cursorIndexOfAssetName);
                // last_opened_ts, popularity and total_pages are read without an isNull check,
                // because Book takes them as primitive longs.
                long _tmpLastOpenedTimestamp = _cursor.getLong(_cursorIndexOfLastOpenedTimestamp);
                long _tmpPopularity = _cursor.getLong(_cursorIndexOfPopularity);
                long _tmpTotalPages = _cursor.getLong(_cursorIndexOfTotalPages);
                // src is read without an isNull check and handed straight to sourceFromString.
                // That method maps null to null and throws on unknown text, which stops the loop
                // and ends the whole read.
                BookSource _tmpSource = sourceFromString(_cursor.getString(_cursorIndexOfSource));
                String _tmpRemoteUrl = _cursor.isNull(_cursorIndexOfRemoteUrl) ? null : _cursor.getString(_cursorIndexOfRemoteUrl);
                // Any nonzero value reads as true. The insertion adapter only ever stores 1 or 0,
                // and the is_deleted = 0 filter above means this is false for every row returned
                // here.
                boolean _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted) != 0;
                // The constructor's arguments follow the same field order the insertion adapter
                // binds: creation, file path, title, author, identifier, progression, type, asset
                // name, timestamp, popularity, pages, source, remote URL and deleted flag.
                arrayList.add(new Book(_tmpCreation, _tmpFilePath, _tmpTitle, _tmpAuthor, _tmpIdentifier, _tmpProgression, _tmpType, _tmpAssetName, _tmpLastOpenedTimestamp, _tmpPopularity, _tmpTotalPages, _tmpSource, _tmpRemoteUrl, _tmpIsDeleted));
            }
            return arrayList;
        } finally {
            // The cursor is closed and the query object released in finally, so both happen even
            // when a row conversion throws part way through the loop.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public ArrayList<Book> getDeletedBooks() {
        ArrayList<Book> arrayList;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM books WHERE is_deleted = 1", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfCREATIONDATE = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATION_DATE");
            int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
            int _cursorIndexOfProgression = CursorUtil.getColumnIndexOrThrow(_cursor, "progression");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_name");
            int _cursorIndexOfLastOpenedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_opened_ts");
            int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
            int _cursorIndexOfTotalPages = CursorUtil.getColumnIndexOrThrow(_cursor, "total_pages");
            int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "src");
            int _cursorIndexOfRemoteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_url");
            int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
            arrayList = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                Long _tmpCreation = _cursor.isNull(_cursorIndexOfCREATIONDATE) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCREATIONDATE));
                String _tmpFilePath = _cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath);
                String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                String _tmpAuthor = _cursor.isNull(_cursorIndexOfAuthor) ? null : _cursor.getString(_cursorIndexOfAuthor);
                String _tmpIdentifier = _cursor.isNull(_cursorIndexOfIdentifier) ? null : _cursor.getString(_cursorIndexOfIdentifier);
                String _tmpProgression = _cursor.isNull(_cursorIndexOfProgression) ? null : _cursor.getString(_cursorIndexOfProgression);
                String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                String _tmpAssetName = _cursor.isNull(_cursorIndexOfAssetName) ? null : _cursor.getString(_cursorIndexOfAssetName);
                long _tmpLastOpenedTimestamp = _cursor.getLong(_cursorIndexOfLastOpenedTimestamp);
                long _tmpPopularity = _cursor.getLong(_cursorIndexOfPopularity);
                long _tmpTotalPages = _cursor.getLong(_cursorIndexOfTotalPages);
                BookSource _tmpSource = sourceFromString(_cursor.getString(_cursorIndexOfSource));
                String _tmpRemoteUrl = _cursor.isNull(_cursorIndexOfRemoteUrl) ? null : _cursor.getString(_cursorIndexOfRemoteUrl);
                boolean _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted) != 0;
                arrayList.add(new Book(_tmpCreation, _tmpFilePath, _tmpTitle, _tmpAuthor, _tmpIdentifier, _tmpProgression, _tmpType, _tmpAssetName, _tmpLastOpenedTimestamp, _tmpPopularity, _tmpTotalPages, _tmpSource, _tmpRemoteUrl, _tmpIsDeleted));
            }
            return arrayList;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public ArrayList<Book> getActiveBooks() {
        ArrayList<Book> arrayList;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM books WHERE is_deleted = 0", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfCREATIONDATE = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATION_DATE");
            int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
            int _cursorIndexOfProgression = CursorUtil.getColumnIndexOrThrow(_cursor, "progression");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_name");
            int _cursorIndexOfLastOpenedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_opened_ts");
            int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
            int _cursorIndexOfTotalPages = CursorUtil.getColumnIndexOrThrow(_cursor, "total_pages");
            int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "src");
            int _cursorIndexOfRemoteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_url");
            int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
            arrayList = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                Long _tmpCreation = _cursor.isNull(_cursorIndexOfCREATIONDATE) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCREATIONDATE));
                String _tmpFilePath = _cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath);
                String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                String _tmpAuthor = _cursor.isNull(_cursorIndexOfAuthor) ? null : _cursor.getString(_cursorIndexOfAuthor);
                String _tmpIdentifier = _cursor.isNull(_cursorIndexOfIdentifier) ? null : _cursor.getString(_cursorIndexOfIdentifier);
                String _tmpProgression = _cursor.isNull(_cursorIndexOfProgression) ? null : _cursor.getString(_cursorIndexOfProgression);
                String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                String _tmpAssetName = _cursor.isNull(_cursorIndexOfAssetName) ? null : _cursor.getString(_cursorIndexOfAssetName);
                long _tmpLastOpenedTimestamp = _cursor.getLong(_cursorIndexOfLastOpenedTimestamp);
                long _tmpPopularity = _cursor.getLong(_cursorIndexOfPopularity);
                long _tmpTotalPages = _cursor.getLong(_cursorIndexOfTotalPages);
                BookSource _tmpSource = sourceFromString(_cursor.getString(_cursorIndexOfSource));
                String _tmpRemoteUrl = _cursor.isNull(_cursorIndexOfRemoteUrl) ? null : _cursor.getString(_cursorIndexOfRemoteUrl);
                boolean _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted) != 0;
                arrayList.add(new Book(_tmpCreation, _tmpFilePath, _tmpTitle, _tmpAuthor, _tmpIdentifier, _tmpProgression, _tmpType, _tmpAssetName, _tmpLastOpenedTimestamp, _tmpPopularity, _tmpTotalPages, _tmpSource, _tmpRemoteUrl, _tmpIsDeleted));
            }
            return arrayList;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<Book>> searchBooks(String searchQuery) {
        // Each placeholder is wrapped as '%' || ? || '%', so for "tol" both title and author are
        // matched against '%tol%'. That finds a title "Pistol" or an author "Tolstoy". SQLite's
        // LIKE ignores case for ASCII letters, and a % or _ typed by the user acts as a wildcard
        // rather than a literal.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM books WHERE is_deleted = 0 AND (title LIKE '%' || ? || '%' OR author LIKE '%' || ? || '%')", 2);
        _statement.bindString(1, searchQuery);
        // The same value is bound twice, once for each placeholder: position 1 for the title test
        // and position 2 for the author test.
        _statement.bindString(2, searchQuery);
        // Only the books table is watched. The false flag means the callable does not run inside a
        // transaction, and writes to other tables never refresh this LiveData.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"books"}, false, new Callable<List<Book>>() {
            @Override
            public List<Book> call() throws Exception {
                // Each rerun opens a new cursor on the statement bound above. Results from one run
                // are never reused by the next.
                Cursor _cursor = DBUtil.query(BookDaoImpl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfCREATIONDATE = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATION_DATE");
                    int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
                    int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
                    int _cursorIndexOfProgression = CursorUtil.getColumnIndexOrThrow(_cursor, "progression");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_name");
                    int _cursorIndexOfLastOpenedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_opened_ts");
                    int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
                    int _cursorIndexOfTotalPages = CursorUtil.getColumnIndexOrThrow(_cursor, "total_pages");
                    int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "src");
                    int _cursorIndexOfRemoteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_url");
                    int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
                    // A fresh list is built on every run, so a list already delivered to observers
                    // is not changed when the table later changes.
                    List<Book> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        Long _tmpCreation = _cursor.isNull(_cursorIndexOfCREATIONDATE) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCREATIONDATE));
                        String _tmpFilePath = _cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath);
                        String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                        String _tmpAuthor = _cursor.isNull(_cursorIndexOfAuthor) ? null : _cursor.getString(_cursorIndexOfAuthor);
                        String _tmpIdentifier = _cursor.isNull(_cursorIndexOfIdentifier) ? null : _cursor.getString(_cursorIndexOfIdentifier);
                        String _tmpProgression = _cursor.isNull(_cursorIndexOfProgression) ? null : _cursor.getString(_cursorIndexOfProgression);
                        String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                        String _tmpAssetName = _cursor.isNull(_cursorIndexOfAssetName) ? null : _cursor.getString(_cursorIndexOfAssetName);
                        long _tmpLastOpenedTimestamp = _cursor.getLong(_cursorIndexOfLastOpenedTimestamp);
                        long _tmpPopularity = _cursor.getLong(_cursorIndexOfPopularity);
                        long _tmpTotalPages = _cursor.getLong(_cursorIndexOfTotalPages);
                        BookSource _tmpSource = BookDaoImpl.sourceFromString(_cursor.getString(_cursorIndexOfSource));
                        String _tmpRemoteUrl = _cursor.isNull(_cursorIndexOfRemoteUrl) ? null : _cursor.getString(_cursorIndexOfRemoteUrl);
                        boolean _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted) != 0;
                        _result.add(new Book(_tmpCreation, _tmpFilePath, _tmpTitle, _tmpAuthor, _tmpIdentifier, _tmpProgression, _tmpType, _tmpAssetName, _tmpLastOpenedTimestamp, _tmpPopularity, _tmpTotalPages, _tmpSource, _tmpRemoteUrl, _tmpIsDeleted));
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed after each run. The statement must stay bound
                    // because later reruns of this callable use it again.
                    _cursor.close();
                }
            }

            // The statement goes back to the pool only when this callable is garbage collected,
            // which is after the LiveData holding it is gone. Releasing it earlier would leave
            // later reruns querying a recycled object.
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<Book>> getBooksBySourceByTitle(BookSource source) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM books WHERE is_deleted = 0 AND src = ? ORDER BY title asc", 1);
        // A null source binds NULL. In SQL, src = NULL is never true, so a null source gives an
        // empty list rather than the books of every source.
        if (source == null) {
            _statement.bindNull(1);
        } else {
            // The bound text comes from sourceToString, the same function the insertion adapter
            // uses to write src. The equality test therefore matches exactly the rows stored for
            // that source.
            _statement.bindString(1, sourceToString(source));
        }
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"books"}, false, new Callable<List<Book>>() {
            @Override
            public List<Book> call() throws Exception {
                // The row mapping is the same as in the other book queries, including the src
                // decode that throws on unknown text.
                Cursor _cursor = DBUtil.query(BookDaoImpl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfCREATIONDATE = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATION_DATE");
                    int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
                    int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
                    int _cursorIndexOfProgression = CursorUtil.getColumnIndexOrThrow(_cursor, "progression");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_name");
                    int _cursorIndexOfLastOpenedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_opened_ts");
                    int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
                    int _cursorIndexOfTotalPages = CursorUtil.getColumnIndexOrThrow(_cursor, "total_pages");
                    int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "src");
                    int _cursorIndexOfRemoteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_url");
                    int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
                    List<Book> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        Long _tmpCreation = _cursor.isNull(_cursorIndexOfCREATIONDATE) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCREATIONDATE));
                        String _tmpFilePath = _cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath);
                        String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                        String _tmpAuthor = _cursor.isNull(_cursorIndexOfAuthor) ? null : _cursor.getString(_cursorIndexOfAuthor);
                        String _tmpIdentifier = _cursor.isNull(_cursorIndexOfIdentifier) ? null : _cursor.getString(_cursorIndexOfIdentifier);
                        String _tmpProgression = _cursor.isNull(_cursorIndexOfProgression) ? null : _cursor.getString(_cursorIndexOfProgression);
                        String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                        String _tmpAssetName = _cursor.isNull(_cursorIndexOfAssetName) ? null : _cursor.getString(_cursorIndexOfAssetName);
                        long _tmpLastOpenedTimestamp = _cursor.getLong(_cursorIndexOfLastOpenedTimestamp);
                        long _tmpPopularity = _cursor.getLong(_cursorIndexOfPopularity);
                        long _tmpTotalPages = _cursor.getLong(_cursorIndexOfTotalPages);
                        BookSource _tmpSource = BookDaoImpl.sourceFromString(_cursor.getString(_cursorIndexOfSource));
                        String _tmpRemoteUrl = _cursor.isNull(_cursorIndexOfRemoteUrl) ? null : _cursor.getString(_cursorIndexOfRemoteUrl);
                        boolean _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted) != 0;
                        _result.add(new Book(_tmpCreation, _tmpFilePath, _tmpTitle, _tmpAuthor, _tmpIdentifier, _tmpProgression, _tmpType, _tmpAssetName, _tmpLastOpenedTimestamp, _tmpPopularity, _tmpTotalPages, _tmpSource, _tmpRemoteUrl, _tmpIsDeleted));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            protected void finalize() {
                // Same deferred release as the other LiveData queries. The bound source lives as
                // long as this callable.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<Book>> getBooksBySourceByTitleDescending(BookSource source) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM books WHERE is_deleted = 0 AND src = ? ORDER BY title desc", 1);
        if (source == null) {
            _statement.bindNull(1);
        } else {
            // The null case is the same as in the ascending version: no book matches a NULL
            // source.
            _statement.bindString(1, sourceToString(source));
        }
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"books"}, false, new Callable<List<Book>>() {
            @Override
            public List<Book> call() throws Exception {
                Cursor _cursor = DBUtil.query(BookDaoImpl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfCREATIONDATE = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATION_DATE");
                    int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
                    int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
                    int _cursorIndexOfProgression = CursorUtil.getColumnIndexOrThrow(_cursor, "progression");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_name");
                    int _cursorIndexOfLastOpenedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_opened_ts");
                    int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
                    int _cursorIndexOfTotalPages = CursorUtil.getColumnIndexOrThrow(_cursor, "total_pages");
                    int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "src");
                    int _cursorIndexOfRemoteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_url");
                    int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
                    List<Book> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        Long _tmpCreation = _cursor.isNull(_cursorIndexOfCREATIONDATE) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCREATIONDATE));
                        String _tmpFilePath = _cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath);
                        String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                        String _tmpAuthor = _cursor.isNull(_cursorIndexOfAuthor) ? null : _cursor.getString(_cursorIndexOfAuthor);
                        String _tmpIdentifier = _cursor.isNull(_cursorIndexOfIdentifier) ? null : _cursor.getString(_cursorIndexOfIdentifier);
                        String _tmpProgression = _cursor.isNull(_cursorIndexOfProgression) ? null : _cursor.getString(_cursorIndexOfProgression);
                        String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                        String _tmpAssetName = _cursor.isNull(_cursorIndexOfAssetName) ? null : _cursor.getString(_cursorIndexOfAssetName);
                        long _tmpLastOpenedTimestamp = _cursor.getLong(_cursorIndexOfLastOpenedTimestamp);
                        long _tmpPopularity = _cursor.getLong(_cursorIndexOfPopularity);
                        long _tmpTotalPages = _cursor.getLong(_cursorIndexOfTotalPages);
                        BookSource _tmpSource = BookDaoImpl.sourceFromString(_cursor.getString(_cursorIndexOfSource));
                        String _tmpRemoteUrl = _cursor.isNull(_cursorIndexOfRemoteUrl) ? null : _cursor.getString(_cursorIndexOfRemoteUrl);
                        boolean _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted) != 0;
                        _result.add(new Book(_tmpCreation, _tmpFilePath, _tmpTitle, _tmpAuthor, _tmpIdentifier, _tmpProgression, _tmpType, _tmpAssetName, _tmpLastOpenedTimestamp, _tmpPopularity, _tmpTotalPages, _tmpSource, _tmpRemoteUrl, _tmpIsDeleted));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<Book>> getBooksBySourceByAuthor(BookSource source) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM books WHERE is_deleted = 0 AND src = ? ORDER BY author asc", 1);
        if (source == null) {
            _statement.bindNull(1);
        } else {
            // The source is bound once. To watch a different source, call this method again to get
            // a new LiveData.
            _statement.bindString(1, sourceToString(source));
        }
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"books"}, false, new Callable<List<Book>>() {
            @Override
            public List<Book> call() throws Exception {
                Cursor _cursor = DBUtil.query(BookDaoImpl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfCREATIONDATE = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATION_DATE");
                    int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
                    int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
                    int _cursorIndexOfProgression = CursorUtil.getColumnIndexOrThrow(_cursor, "progression");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_name");
                    int _cursorIndexOfLastOpenedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_opened_ts");
                    int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
                    int _cursorIndexOfTotalPages = CursorUtil.getColumnIndexOrThrow(_cursor, "total_pages");
                    int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "src");
                    int _cursorIndexOfRemoteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_url");
                    int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
                    List<Book> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        Long _tmpCreation = _cursor.isNull(_cursorIndexOfCREATIONDATE) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCREATIONDATE));
                        String _tmpFilePath = _cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath);
                        String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                        String _tmpAuthor = _cursor.isNull(_cursorIndexOfAuthor) ? null : _cursor.getString(_cursorIndexOfAuthor);
                        String _tmpIdentifier = _cursor.isNull(_cursorIndexOfIdentifier) ? null : _cursor.getString(_cursorIndexOfIdentifier);
                        String _tmpProgression = _cursor.isNull(_cursorIndexOfProgression) ? null : _cursor.getString(_cursorIndexOfProgression);
                        String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                        String _tmpAssetName = _cursor.isNull(_cursorIndexOfAssetName) ? null : _cursor.getString(_cursorIndexOfAssetName);
                        long _tmpLastOpenedTimestamp = _cursor.getLong(_cursorIndexOfLastOpenedTimestamp);
                        long _tmpPopularity = _cursor.getLong(_cursorIndexOfPopularity);
                        long _tmpTotalPages = _cursor.getLong(_cursorIndexOfTotalPages);
                        BookSource _tmpSource = BookDaoImpl.sourceFromString(_cursor.getString(_cursorIndexOfSource));
                        String _tmpRemoteUrl = _cursor.isNull(_cursorIndexOfRemoteUrl) ? null : _cursor.getString(_cursorIndexOfRemoteUrl);
                        boolean _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted) != 0;
                        _result.add(new Book(_tmpCreation, _tmpFilePath, _tmpTitle, _tmpAuthor, _tmpIdentifier, _tmpProgression, _tmpType, _tmpAssetName, _tmpLastOpenedTimestamp, _tmpPopularity, _tmpTotalPages, _tmpSource, _tmpRemoteUrl, _tmpIsDeleted));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<Book>> getBooksBySourceByAuthorDescending(BookSource source) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM books WHERE is_deleted = 0 AND src = ? ORDER BY author desc", 1);
        if (source == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, sourceToString(source));
        }
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"books"}, false, new Callable<List<Book>>() {
            @Override
            public List<Book> call() throws Exception {
                Cursor _cursor = DBUtil.query(BookDaoImpl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfCREATIONDATE = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATION_DATE");
                    int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
                    int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
                    int _cursorIndexOfProgression = CursorUtil.getColumnIndexOrThrow(_cursor, "progression");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_name");
                    int _cursorIndexOfLastOpenedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_opened_ts");
                    int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
                    int _cursorIndexOfTotalPages = CursorUtil.getColumnIndexOrThrow(_cursor, "total_pages");
                    int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "src");
                    int _cursorIndexOfRemoteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_url");
                    int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
                    List<Book> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        Long _tmpCreation = _cursor.isNull(_cursorIndexOfCREATIONDATE) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCREATIONDATE));
                        String _tmpFilePath = _cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath);
                        String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                        String _tmpAuthor = _cursor.isNull(_cursorIndexOfAuthor) ? null : _cursor.getString(_cursorIndexOfAuthor);
                        String _tmpIdentifier = _cursor.isNull(_cursorIndexOfIdentifier) ? null : _cursor.getString(_cursorIndexOfIdentifier);
                        String _tmpProgression = _cursor.isNull(_cursorIndexOfProgression) ? null : _cursor.getString(_cursorIndexOfProgression);
                        String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                        String _tmpAssetName = _cursor.isNull(_cursorIndexOfAssetName) ? null : _cursor.getString(_cursorIndexOfAssetName);
                        long _tmpLastOpenedTimestamp = _cursor.getLong(_cursorIndexOfLastOpenedTimestamp);
                        long _tmpPopularity = _cursor.getLong(_cursorIndexOfPopularity);
                        long _tmpTotalPages = _cursor.getLong(_cursorIndexOfTotalPages);
                        BookSource _tmpSource = BookDaoImpl.sourceFromString(_cursor.getString(_cursorIndexOfSource));
                        String _tmpRemoteUrl = _cursor.isNull(_cursorIndexOfRemoteUrl) ? null : _cursor.getString(_cursorIndexOfRemoteUrl);
                        boolean _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted) != 0;
                        _result.add(new Book(_tmpCreation, _tmpFilePath, _tmpTitle, _tmpAuthor, _tmpIdentifier, _tmpProgression, _tmpType, _tmpAssetName, _tmpLastOpenedTimestamp, _tmpPopularity, _tmpTotalPages, _tmpSource, _tmpRemoteUrl, _tmpIsDeleted));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<Book>> getBooksByTitle() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM books WHERE is_deleted = 0 ORDER BY title asc", 0);
        // With nothing bound, every rerun of this callable returns the current non-deleted books
        // in title order.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"books"}, false, new Callable<List<Book>>() {
            @Override
            public List<Book> call() throws Exception {
                Cursor _cursor = DBUtil.query(BookDaoImpl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfCREATIONDATE = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATION_DATE");
                    int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
                    int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
                    int _cursorIndexOfProgression = CursorUtil.getColumnIndexOrThrow(_cursor, "progression");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_name");
                    int _cursorIndexOfLastOpenedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_opened_ts");
                    int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
                    int _cursorIndexOfTotalPages = CursorUtil.getColumnIndexOrThrow(_cursor, "total_pages");
                    int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "src");
                    int _cursorIndexOfRemoteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_url");
                    int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
                    List<Book> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        Long _tmpCreation = _cursor.isNull(_cursorIndexOfCREATIONDATE) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCREATIONDATE));
                        String _tmpFilePath = _cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath);
                        String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                        String _tmpAuthor = _cursor.isNull(_cursorIndexOfAuthor) ? null : _cursor.getString(_cursorIndexOfAuthor);
                        String _tmpIdentifier = _cursor.isNull(_cursorIndexOfIdentifier) ? null : _cursor.getString(_cursorIndexOfIdentifier);
                        String _tmpProgression = _cursor.isNull(_cursorIndexOfProgression) ? null : _cursor.getString(_cursorIndexOfProgression);
                        String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                        String _tmpAssetName = _cursor.isNull(_cursorIndexOfAssetName) ? null : _cursor.getString(_cursorIndexOfAssetName);
                        long _tmpLastOpenedTimestamp = _cursor.getLong(_cursorIndexOfLastOpenedTimestamp);
                        long _tmpPopularity = _cursor.getLong(_cursorIndexOfPopularity);
                        long _tmpTotalPages = _cursor.getLong(_cursorIndexOfTotalPages);
                        BookSource _tmpSource = BookDaoImpl.sourceFromString(_cursor.getString(_cursorIndexOfSource));
                        String _tmpRemoteUrl = _cursor.isNull(_cursorIndexOfRemoteUrl) ? null : _cursor.getString(_cursorIndexOfRemoteUrl);
                        boolean _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted) != 0;
                        _result.add(new Book(_tmpCreation, _tmpFilePath, _tmpTitle, _tmpAuthor, _tmpIdentifier, _tmpProgression, _tmpType, _tmpAssetName, _tmpLastOpenedTimestamp, _tmpPopularity, _tmpTotalPages, _tmpSource, _tmpRemoteUrl, _tmpIsDeleted));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Live list of all non-deleted books, the most recently opened first.
     */
    @Override
    public LiveData<List<Book>> getBooksByLastRead() {
        // Sorts on the stored timestamp, largest first. Timestamps 9, 5 and 0 come out in that
        // order, and books with equal timestamps have no defined order among themselves.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM books WHERE is_deleted = 0 ORDER BY last_opened_ts desc", 0);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"books"}, false, new Callable<List<Book>>() {
            @Override
            public List<Book> call() throws Exception {
                Cursor _cursor = DBUtil.query(BookDaoImpl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfCREATIONDATE = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATION_DATE");
                    int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
                    int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
                    int _cursorIndexOfProgression = CursorUtil.getColumnIndexOrThrow(_cursor, "progression");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_name");
                    int _cursorIndexOfLastOpenedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_opened_ts");
                    int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
                    int _cursorIndexOfTotalPages = CursorUtil.getColumnIndexOrThrow(_cursor, "total_pages");
                    int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "src");
                    int _cursorIndexOfRemoteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_url");
                    int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
                    List<Book> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        Long _tmpCreation = _cursor.isNull(_cursorIndexOfCREATIONDATE) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCREATIONDATE));
                        String _tmpFilePath = _cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath);
                        String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                        String _tmpAuthor = _cursor.isNull(_cursorIndexOfAuthor) ? null : _cursor.getString(_cursorIndexOfAuthor);
                        String _tmpIdentifier = _cursor.isNull(_cursorIndexOfIdentifier) ? null : _cursor.getString(_cursorIndexOfIdentifier);
                        String _tmpProgression = _cursor.isNull(_cursorIndexOfProgression) ? null : _cursor.getString(_cursorIndexOfProgression);
                        String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                        String _tmpAssetName = _cursor.isNull(_cursorIndexOfAssetName) ? null : _cursor.getString(_cursorIndexOfAssetName);
                        long _tmpLastOpenedTimestamp = _cursor.getLong(_cursorIndexOfLastOpenedTimestamp);
                        long _tmpPopularity = _cursor.getLong(_cursorIndexOfPopularity);
                        long _tmpTotalPages = _cursor.getLong(_cursorIndexOfTotalPages);
                        BookSource _tmpSource = BookDaoImpl.sourceFromString(_cursor.getString(_cursorIndexOfSource));
                        String _tmpRemoteUrl = _cursor.isNull(_cursorIndexOfRemoteUrl) ? null : _cursor.getString(_cursorIndexOfRemoteUrl);
                        boolean _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted) != 0;
                        _result.add(new Book(_tmpCreation, _tmpFilePath, _tmpTitle, _tmpAuthor, _tmpIdentifier, _tmpProgression, _tmpType, _tmpAssetName, _tmpLastOpenedTimestamp, _tmpPopularity, _tmpTotalPages, _tmpSource, _tmpRemoteUrl, _tmpIsDeleted));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<Book>> getBooksByTitleDescending() {
        // The title order reversed across all sources. Lower-case titles and then upper-case
        // titles come before NULL titles.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM books WHERE is_deleted = 0 ORDER BY title desc", 0);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"books"}, false, new Callable<List<Book>>() {
            @Override
            public List<Book> call() throws Exception {
                Cursor _cursor = DBUtil.query(BookDaoImpl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfCREATIONDATE = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATION_DATE");
                    int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
                    int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
                    int _cursorIndexOfProgression = CursorUtil.getColumnIndexOrThrow(_cursor, "progression");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_name");
                    int _cursorIndexOfLastOpenedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_opened_ts");
                    int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
                    int _cursorIndexOfTotalPages = CursorUtil.getColumnIndexOrThrow(_cursor, "total_pages");
                    int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "src");
                    int _cursorIndexOfRemoteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_url");
                    int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
                    List<Book> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        Long _tmpCreation = _cursor.isNull(_cursorIndexOfCREATIONDATE) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCREATIONDATE));
                        String _tmpFilePath = _cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath);
                        String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                        String _tmpAuthor = _cursor.isNull(_cursorIndexOfAuthor) ? null : _cursor.getString(_cursorIndexOfAuthor);
                        String _tmpIdentifier = _cursor.isNull(_cursorIndexOfIdentifier) ? null : _cursor.getString(_cursorIndexOfIdentifier);
                        String _tmpProgression = _cursor.isNull(_cursorIndexOfProgression) ? null : _cursor.getString(_cursorIndexOfProgression);
                        String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                        String _tmpAssetName = _cursor.isNull(_cursorIndexOfAssetName) ? null : _cursor.getString(_cursorIndexOfAssetName);
                        long _tmpLastOpenedTimestamp = _cursor.getLong(_cursorIndexOfLastOpenedTimestamp);
                        long _tmpPopularity = _cursor.getLong(_cursorIndexOfPopularity);
                        long _tmpTotalPages = _cursor.getLong(_cursorIndexOfTotalPages);
                        BookSource _tmpSource = BookDaoImpl.sourceFromString(_cursor.getString(_cursorIndexOfSource));
                        String _tmpRemoteUrl = _cursor.isNull(_cursorIndexOfRemoteUrl) ? null : _cursor.getString(_cursorIndexOfRemoteUrl);
                        boolean _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted) != 0;
                        _result.add(new Book(_tmpCreation, _tmpFilePath, _tmpTitle, _tmpAuthor, _tmpIdentifier, _tmpProgression, _tmpType, _tmpAssetName, _tmpLastOpenedTimestamp, _tmpPopularity, _tmpTotalPages, _tmpSource, _tmpRemoteUrl, _tmpIsDeleted));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<Book>> getBooksByAuthor() {
        // Sorts by author in ascending order across all sources. The SQL does not filter out a
        // NULL author, so such books are listed first.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM books WHERE is_deleted = 0 ORDER BY author asc", 0);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"books"}, false, new Callable<List<Book>>() {
            @Override
            public List<Book> call() throws Exception {
                Cursor _cursor = DBUtil.query(BookDaoImpl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfCREATIONDATE = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATION_DATE");
                    int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
                    int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
                    int _cursorIndexOfProgression = CursorUtil.getColumnIndexOrThrow(_cursor, "progression");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_name");
                    int _cursorIndexOfLastOpenedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_opened_ts");
                    int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
                    int _cursorIndexOfTotalPages = CursorUtil.getColumnIndexOrThrow(_cursor, "total_pages");
                    int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "src");
                    int _cursorIndexOfRemoteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_url");
                    int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
                    List<Book> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        Long _tmpCreation = _cursor.isNull(_cursorIndexOfCREATIONDATE) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCREATIONDATE));
                        String _tmpFilePath = _cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath);
                        String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                        String _tmpAuthor = _cursor.isNull(_cursorIndexOfAuthor) ? null : _cursor.getString(_cursorIndexOfAuthor);
                        String _tmpIdentifier = _cursor.isNull(_cursorIndexOfIdentifier) ? null : _cursor.getString(_cursorIndexOfIdentifier);
                        String _tmpProgression = _cursor.isNull(_cursorIndexOfProgression) ? null : _cursor.getString(_cursorIndexOfProgression);
                        String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                        String _tmpAssetName = _cursor.isNull(_cursorIndexOfAssetName) ? null : _cursor.getString(_cursorIndexOfAssetName);
                        long _tmpLastOpenedTimestamp = _cursor.getLong(_cursorIndexOfLastOpenedTimestamp);
                        long _tmpPopularity = _cursor.getLong(_cursorIndexOfPopularity);
                        long _tmpTotalPages = _cursor.getLong(_cursorIndexOfTotalPages);
                        BookSource _tmpSource = BookDaoImpl.sourceFromString(_cursor.getString(_cursorIndexOfSource));
                        String _tmpRemoteUrl = _cursor.isNull(_cursorIndexOfRemoteUrl) ? null : _cursor.getString(_cursorIndexOfRemoteUrl);
                        boolean _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted) != 0;
                        _result.add(new Book(_tmpCreation, _tmpFilePath, _tmpTitle, _tmpAuthor, _tmpIdentifier, _tmpProgression, _tmpType, _tmpAssetName, _tmpLastOpenedTimestamp, _tmpPopularity, _tmpTotalPages, _tmpSource, _tmpRemoteUrl, _tmpIsDeleted));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<Book>> getBooksByAuthorDescending() {
        // The author order reversed across all sources, with NULL authors last.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM books WHERE is_deleted = 0 ORDER BY author desc", 0);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"books"}, false, new Callable<List<Book>>() {
            @Override
            public List<Book> call() throws Exception {
                Cursor _cursor = DBUtil.query(BookDaoImpl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfCREATIONDATE = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATION_DATE");
                    int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
                    int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
                    int _cursorIndexOfProgression = CursorUtil.getColumnIndexOrThrow(_cursor, "progression");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_name");
                    int _cursorIndexOfLastOpenedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_opened_ts");
                    int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
                    int _cursorIndexOfTotalPages = CursorUtil.getColumnIndexOrThrow(_cursor, "total_pages");
                    int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "src");
                    int _cursorIndexOfRemoteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_url");
                    int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
                    List<Book> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        Long _tmpCreation = _cursor.isNull(_cursorIndexOfCREATIONDATE) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCREATIONDATE));
                        String _tmpFilePath = _cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath);
                        String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                        String _tmpAuthor = _cursor.isNull(_cursorIndexOfAuthor) ? null : _cursor.getString(_cursorIndexOfAuthor);
                        String _tmpIdentifier = _cursor.isNull(_cursorIndexOfIdentifier) ? null : _cursor.getString(_cursorIndexOfIdentifier);
                        String _tmpProgression = _cursor.isNull(_cursorIndexOfProgression) ? null : _cursor.getString(_cursorIndexOfProgression);
                        String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                        String _tmpAssetName = _cursor.isNull(_cursorIndexOfAssetName) ? null : _cursor.getString(_cursorIndexOfAssetName);
                        long _tmpLastOpenedTimestamp = _cursor.getLong(_cursorIndexOfLastOpenedTimestamp);
                        long _tmpPopularity = _cursor.getLong(_cursorIndexOfPopularity);
                        long _tmpTotalPages = _cursor.getLong(_cursorIndexOfTotalPages);
                        BookSource _tmpSource = BookDaoImpl.sourceFromString(_cursor.getString(_cursorIndexOfSource));
                        String _tmpRemoteUrl = _cursor.isNull(_cursorIndexOfRemoteUrl) ? null : _cursor.getString(_cursorIndexOfRemoteUrl);
                        boolean _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted) != 0;
                        _result.add(new Book(_tmpCreation, _tmpFilePath, _tmpTitle, _tmpAuthor, _tmpIdentifier, _tmpProgression, _tmpType, _tmpAssetName, _tmpLastOpenedTimestamp, _tmpPopularity, _tmpTotalPages, _tmpSource, _tmpRemoteUrl, _tmpIsDeleted));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<Book>> getBooksByPopularity() {
        // Highest popularity first, so values 12, 7 and 0 come out in that order. Ties have no
        // defined order, because popularity is the only sort key.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM books WHERE is_deleted = 0 ORDER BY popularity desc", 0);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"books"}, false, new Callable<List<Book>>() {
            @Override
            public List<Book> call() throws Exception {
                Cursor _cursor = DBUtil.query(BookDaoImpl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfCREATIONDATE = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATION_DATE");
                    int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
                    int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
                    int _cursorIndexOfProgression = CursorUtil.getColumnIndexOrThrow(_cursor, "progression");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_name");
                    int _cursorIndexOfLastOpenedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_opened_ts");
                    int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
                    int _cursorIndexOfTotalPages = CursorUtil.getColumnIndexOrThrow(_cursor, "total_pages");
                    int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "src");
                    int _cursorIndexOfRemoteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_url");
                    int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
                    List<Book> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        Long _tmpCreation = _cursor.isNull(_cursorIndexOfCREATIONDATE) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCREATIONDATE));
                        String _tmpFilePath = _cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath);
                        String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                        String _tmpAuthor = _cursor.isNull(_cursorIndexOfAuthor) ? null : _cursor.getString(_cursorIndexOfAuthor);
                        String _tmpIdentifier = _cursor.isNull(_cursorIndexOfIdentifier) ? null : _cursor.getString(_cursorIndexOfIdentifier);
                        String _tmpProgression = _cursor.isNull(_cursorIndexOfProgression) ? null : _cursor.getString(_cursorIndexOfProgression);
                        String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                        String _tmpAssetName = _cursor.isNull(_cursorIndexOfAssetName) ? null : _cursor.getString(_cursorIndexOfAssetName);
                        long _tmpLastOpenedTimestamp = _cursor.getLong(_cursorIndexOfLastOpenedTimestamp);
                        long _tmpPopularity = _cursor.getLong(_cursorIndexOfPopularity);
                        long _tmpTotalPages = _cursor.getLong(_cursorIndexOfTotalPages);
                        BookSource _tmpSource = BookDaoImpl.sourceFromString(_cursor.getString(_cursorIndexOfSource));
                        String _tmpRemoteUrl = _cursor.isNull(_cursorIndexOfRemoteUrl) ? null : _cursor.getString(_cursorIndexOfRemoteUrl);
                        boolean _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted) != 0;
                        _result.add(new Book(_tmpCreation, _tmpFilePath, _tmpTitle, _tmpAuthor, _tmpIdentifier, _tmpProgression, _tmpType, _tmpAssetName, _tmpLastOpenedTimestamp, _tmpPopularity, _tmpTotalPages, _tmpSource, _tmpRemoteUrl, _tmpIsDeleted));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<Book>> getRecentBooksExcluding(String excludedProgression) {
        // Keeps a book if it has been opened or if its progression differs from the bound value,
        // then lists the latest opened first. For example, with "X" bound: a timestamp of 5 always
        // stays, a timestamp of 0 with progression "Y" stays, and a timestamp of 0 with
        // progression "X" is dropped. A NULL progression makes the != test unknown, so such a book
        // stays only if its timestamp is above 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM books WHERE is_deleted = 0 AND (last_opened_ts > 0 or progression != ?) ORDER BY last_opened_ts desc", 1);
        // With a null argument, progression != NULL is never true. Only books with last_opened_ts
        // above 0 remain.
        if (excludedProgression == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, excludedProgression);
        }
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"books"}, false, new Callable<List<Book>>() {
            @Override
            public List<Book> call() throws Exception {
                Cursor _cursor = DBUtil.query(BookDaoImpl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfCREATIONDATE = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATION_DATE");
                    int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
                    int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
                    int _cursorIndexOfProgression = CursorUtil.getColumnIndexOrThrow(_cursor, "progression");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_name");
                    int _cursorIndexOfLastOpenedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_opened_ts");
                    int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
                    int _cursorIndexOfTotalPages = CursorUtil.getColumnIndexOrThrow(_cursor, "total_pages");
                    int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "src");
                    int _cursorIndexOfRemoteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_url");
                    int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
                    List<Book> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        Long _tmpCreation = _cursor.isNull(_cursorIndexOfCREATIONDATE) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCREATIONDATE));
                        String _tmpFilePath = _cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath);
                        String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                        String _tmpAuthor = _cursor.isNull(_cursorIndexOfAuthor) ? null : _cursor.getString(_cursorIndexOfAuthor);
                        String _tmpIdentifier = _cursor.isNull(_cursorIndexOfIdentifier) ? null : _cursor.getString(_cursorIndexOfIdentifier);
                        String _tmpProgression = _cursor.isNull(_cursorIndexOfProgression) ? null : _cursor.getString(_cursorIndexOfProgression);
                        String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                        String _tmpAssetName = _cursor.isNull(_cursorIndexOfAssetName) ? null : _cursor.getString(_cursorIndexOfAssetName);
                        long _tmpLastOpenedTimestamp = _cursor.getLong(_cursorIndexOfLastOpenedTimestamp);
                        long _tmpPopularity = _cursor.getLong(_cursorIndexOfPopularity);
                        long _tmpTotalPages = _cursor.getLong(_cursorIndexOfTotalPages);
                        BookSource _tmpSource = BookDaoImpl.sourceFromString(_cursor.getString(_cursorIndexOfSource));
                        String _tmpRemoteUrl = _cursor.isNull(_cursorIndexOfRemoteUrl) ? null : _cursor.getString(_cursorIndexOfRemoteUrl);
                        boolean _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted) != 0;
                        _result.add(new Book(_tmpCreation, _tmpFilePath, _tmpTitle, _tmpAuthor, _tmpIdentifier, _tmpProgression, _tmpType, _tmpAssetName, _tmpLastOpenedTimestamp, _tmpPopularity, _tmpTotalPages, _tmpSource, _tmpRemoteUrl, _tmpIsDeleted));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public ArrayList<Book> getRecentBooksExcludingList(String excludedProgression) {
        ArrayList<Book> _result;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM books WHERE is_deleted = 0 AND (last_opened_ts > 0 or progression != ?) ORDER BY last_opened_ts desc", 1);
        if (excludedProgression == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, excludedProgression);
        }
        // The bindings are set before this check. If it throws, the query object acquired above is
        // never released, because the try block has not started yet.
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfCREATIONDATE = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATION_DATE");
            int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
            int _cursorIndexOfProgression = CursorUtil.getColumnIndexOrThrow(_cursor, "progression");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_name");
            int _cursorIndexOfLastOpenedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_opened_ts");
            int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
            int _cursorIndexOfTotalPages = CursorUtil.getColumnIndexOrThrow(_cursor, "total_pages");
            int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "src");
            int _cursorIndexOfRemoteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_url");
            int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
            _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                Long _tmpCreation = _cursor.isNull(_cursorIndexOfCREATIONDATE) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCREATIONDATE));
                String _tmpFilePath = _cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath);
                String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                String _tmpAuthor = _cursor.isNull(_cursorIndexOfAuthor) ? null : _cursor.getString(_cursorIndexOfAuthor);
                String _tmpIdentifier = _cursor.isNull(_cursorIndexOfIdentifier) ? null : _cursor.getString(_cursorIndexOfIdentifier);
                String _tmpProgression = _cursor.isNull(_cursorIndexOfProgression) ? null : _cursor.getString(_cursorIndexOfProgression);
                String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                String _tmpAssetName = _cursor.isNull(_cursorIndexOfAssetName) ? null : _cursor.getString(_cursorIndexOfAssetName);
                long _tmpLastOpenedTimestamp = _cursor.getLong(_cursorIndexOfLastOpenedTimestamp);
                long _tmpPopularity = _cursor.getLong(_cursorIndexOfPopularity);
                long _tmpTotalPages = _cursor.getLong(_cursorIndexOfTotalPages);
                BookSource _tmpSource = sourceFromString(_cursor.getString(_cursorIndexOfSource));
                String _tmpRemoteUrl = _cursor.isNull(_cursorIndexOfRemoteUrl) ? null : _cursor.getString(_cursorIndexOfRemoteUrl);
                boolean _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted) != 0;
                _result.add(new Book(_tmpCreation, _tmpFilePath, _tmpTitle, _tmpAuthor, _tmpIdentifier, _tmpProgression, _tmpType, _tmpAssetName, _tmpLastOpenedTimestamp, _tmpPopularity, _tmpTotalPages, _tmpSource, _tmpRemoteUrl, _tmpIsDeleted));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<Book>> getRecentBooksBySource(BookSource source) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM books WHERE is_deleted = 0 AND src = ? ORDER BY last_opened_ts desc", 1);
        if (source == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, sourceToString(source));
        }
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"books"}, false, new Callable<List<Book>>() {
            @Override
            public List<Book> call() throws Exception {
                Cursor _cursor = DBUtil.query(BookDaoImpl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfCREATIONDATE = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATION_DATE");
                    int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
                    int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
                    int _cursorIndexOfProgression = CursorUtil.getColumnIndexOrThrow(_cursor, "progression");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_name");
                    int _cursorIndexOfLastOpenedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_opened_ts");
                    int _cursorIndexOfPopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "popularity");
                    int _cursorIndexOfTotalPages = CursorUtil.getColumnIndexOrThrow(_cursor, "total_pages");
                    int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "src");
                    int _cursorIndexOfRemoteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_url");
                    int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
                    List<Book> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        Long _tmpCreation = _cursor.isNull(_cursorIndexOfCREATIONDATE) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCREATIONDATE));
                        String _tmpFilePath = _cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath);
                        String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                        String _tmpAuthor = _cursor.isNull(_cursorIndexOfAuthor) ? null : _cursor.getString(_cursorIndexOfAuthor);
                        String _tmpIdentifier = _cursor.isNull(_cursorIndexOfIdentifier) ? null : _cursor.getString(_cursorIndexOfIdentifier);
                        String _tmpProgression = _cursor.isNull(_cursorIndexOfProgression) ? null : _cursor.getString(_cursorIndexOfProgression);
                        String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                        String _tmpAssetName = _cursor.isNull(_cursorIndexOfAssetName) ? null : _cursor.getString(_cursorIndexOfAssetName);
                        long _tmpLastOpenedTimestamp = _cursor.getLong(_cursorIndexOfLastOpenedTimestamp);
                        long _tmpPopularity = _cursor.getLong(_cursorIndexOfPopularity);
                        long _tmpTotalPages = _cursor.getLong(_cursorIndexOfTotalPages);
                        BookSource _tmpSource = BookDaoImpl.sourceFromString(_cursor.getString(_cursorIndexOfSource));
                        String _tmpRemoteUrl = _cursor.isNull(_cursorIndexOfRemoteUrl) ? null : _cursor.getString(_cursorIndexOfRemoteUrl);
                        boolean _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted) != 0;
                        _result.add(new Book(_tmpCreation, _tmpFilePath, _tmpTitle, _tmpAuthor, _tmpIdentifier, _tmpProgression, _tmpType, _tmpAssetName, _tmpLastOpenedTimestamp, _tmpPopularity, _tmpTotalPages, _tmpSource, _tmpRemoteUrl, _tmpIsDeleted));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public ArrayList<Bookmark> getAllBookmarks() {
        ArrayList<Bookmark> arrayList;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM BOOKMARKS", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
            int _cursorIndexOfCREATIONDATE = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATION_DATE");
            int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "BOOK_ID");
            int _cursorIndexOfPublicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "PUBLICATION_ID");
            int _cursorIndexOfResourceIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "RESOURCE_INDEX");
            int _cursorIndexOfResourceHref = CursorUtil.getColumnIndexOrThrow(_cursor, "RESOURCE_HREF");
            int _cursorIndexOfResourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "RESOURCE_TYPE");
            int _cursorIndexOfResourceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "RESOURCE_TITLE");
            int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "LOCATION");
            int _cursorIndexOfLocatorText = CursorUtil.getColumnIndexOrThrow(_cursor, "LOCATOR_TEXT");
            arrayList = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // The bookmark ID is read as a nullable Long. Highlights, by contrast, read their
                // ID as a primitive long.
                Long _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfId));
                Long _tmpCreation = _cursor.isNull(_cursorIndexOfCREATIONDATE) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCREATIONDATE));
                String _tmpBookId = _cursor.isNull(_cursorIndexOfBookId) ? null : _cursor.getString(_cursorIndexOfBookId);
                String _tmpPublicationId = _cursor.isNull(_cursorIndexOfPublicationId) ? null : _cursor.getString(_cursorIndexOfPublicationId);
                // RESOURCE_INDEX is read as a primitive without an isNull check, as the Bookmark
                // constructor takes a long.
                long _tmpResourceIndex = _cursor.getLong(_cursorIndexOfResourceIndex);
                String _tmpResourceHref = _cursor.isNull(_cursorIndexOfResourceHref) ? null : _cursor.getString(_cursorIndexOfResourceHref);
                String _tmpResourceType = _cursor.isNull(_cursorIndexOfResourceType) ? null : _cursor.getString(_cursorIndexOfResourceType);
                String _tmpResourceTitle = _cursor.isNull(_cursorIndexOfResourceTitle) ? null : _cursor.getString(_cursorIndexOfResourceTitle);
                String _tmpLocation = _cursor.isNull(_cursorIndexOfLocation) ? null : _cursor.getString(_cursorIndexOfLocation);
                String _tmpLocatorText = _cursor.isNull(_cursorIndexOfLocatorText) ? null : _cursor.getString(_cursorIndexOfLocatorText);
                // The Bookmark constructor's arguments follow the column lookups above. Renaming
                // or reordering a column means changing both places.
                arrayList.add(new Bookmark(_tmpId, _tmpCreation, _tmpBookId, _tmpPublicationId, _tmpResourceIndex, _tmpResourceHref, _tmpResourceType, _tmpResourceTitle, _tmpLocation, _tmpLocatorText));
            }
            return arrayList;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<Bookmark>> getBookmarksForBook(String bookId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM BOOKMARKS WHERE BOOK_ID = ?", 1);
        _statement.bindString(1, bookId);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"BOOKMARKS"}, false, new Callable<List<Bookmark>>() {
            @Override
            public List<Bookmark> call() throws Exception {
                Cursor _cursor = DBUtil.query(BookDaoImpl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
                    int _cursorIndexOfCREATIONDATE = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATION_DATE");
                    int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "BOOK_ID");
                    int _cursorIndexOfPublicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "PUBLICATION_ID");
                    int _cursorIndexOfResourceIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "RESOURCE_INDEX");
                    int _cursorIndexOfResourceHref = CursorUtil.getColumnIndexOrThrow(_cursor, "RESOURCE_HREF");
                    int _cursorIndexOfResourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "RESOURCE_TYPE");
                    int _cursorIndexOfResourceTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "RESOURCE_TITLE");
                    int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "LOCATION");
                    int _cursorIndexOfLocatorText = CursorUtil.getColumnIndexOrThrow(_cursor, "LOCATOR_TEXT");
                    List<Bookmark> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        Long _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfId));
                        Long _tmpCreation = _cursor.isNull(_cursorIndexOfCREATIONDATE) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCREATIONDATE));
                        String _tmpBookId = _cursor.isNull(_cursorIndexOfBookId) ? null : _cursor.getString(_cursorIndexOfBookId);
                        String _tmpPublicationId = _cursor.isNull(_cursorIndexOfPublicationId) ? null : _cursor.getString(_cursorIndexOfPublicationId);
                        long _tmpResourceIndex = _cursor.getLong(_cursorIndexOfResourceIndex);
                        String _tmpResourceHref = _cursor.isNull(_cursorIndexOfResourceHref) ? null : _cursor.getString(_cursorIndexOfResourceHref);
                        String _tmpResourceType = _cursor.isNull(_cursorIndexOfResourceType) ? null : _cursor.getString(_cursorIndexOfResourceType);
                        String _tmpResourceTitle = _cursor.isNull(_cursorIndexOfResourceTitle) ? null : _cursor.getString(_cursorIndexOfResourceTitle);
                        String _tmpLocation = _cursor.isNull(_cursorIndexOfLocation) ? null : _cursor.getString(_cursorIndexOfLocation);
                        String _tmpLocatorText = _cursor.isNull(_cursorIndexOfLocatorText) ? null : _cursor.getString(_cursorIndexOfLocatorText);
                        _result.add(new Bookmark(_tmpId, _tmpCreation, _tmpBookId, _tmpPublicationId, _tmpResourceIndex, _tmpResourceHref, _tmpResourceType, _tmpResourceTitle, _tmpLocation, _tmpLocatorText));
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed per run. The statement is released by finalize
                    // below, once the LiveData and its callable are gone.
                    _cursor.close();
                }
            }

            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public ArrayList<Highlight> getAllHighlights() {
        ArrayList<Highlight> arrayList;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM HIGHLIGHTS", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
            int _cursorIndexOfCREATIONDATE = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATION_DATE");
            int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "BOOK_ID");
            int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "STYLE");
            int _cursorIndexOfTint = CursorUtil.getColumnIndexOrThrow(_cursor, "TINT");
            int _cursorIndexOfHref = CursorUtil.getColumnIndexOrThrow(_cursor, "HREF");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "TYPE");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "TITLE");
            int _cursorIndexOfTotalProgression = CursorUtil.getColumnIndexOrThrow(_cursor, "TOTAL_PROGRESSION");
            int _cursorIndexOfLocations = CursorUtil.getColumnIndexOrThrow(_cursor, "LOCATIONS");
            int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "TEXT");
            int _cursorIndexOfAnnotation = CursorUtil.getColumnIndexOrThrow(_cursor, "ANNOTATION");
            arrayList = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // ID is read as a primitive. The insertion adapters turn an id of 0 into NULL on
                // the way in, so the ids read back here are the stored ones.
                long _tmpId = _cursor.getLong(_cursorIndexOfId);
                Long _tmpCreation = _cursor.isNull(_cursorIndexOfCREATIONDATE) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCREATIONDATE));
                String _tmpBookId = _cursor.isNull(_cursorIndexOfBookId) ? null : _cursor.getString(_cursorIndexOfBookId);
                // STYLE is checked with isNull before conversion, so the converter receives null
                // for a missing style. What that becomes is up to HighlightConverters.
                Highlight.Style _tmpStyle = this.__converters.styleFromString(_cursor.isNull(_cursorIndexOfStyle) ? null : _cursor.getString(_cursorIndexOfStyle));
                int _tmpTint = _cursor.getInt(_cursorIndexOfTint);
                String _tmpHref = _cursor.isNull(_cursorIndexOfHref) ? null : _cursor.getString(_cursorIndexOfHref);
                String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                // TOTAL_PROGRESSION is read as a primitive double, the same value
                // getHighlightsFlow sorts on.
                double _tmpTotalProgression = _cursor.getDouble(_cursorIndexOfTotalProgression);
                // LOCATIONS and TEXT are decoded by the same converter instance that encoded them
                // on insert. Both directions must change together, or older rows stop decoding.
                Locator.Locations _tmpLocations = this.__converters.locationsFromString(_cursor.isNull(_cursorIndexOfLocations) ? null : _cursor.getString(_cursorIndexOfLocations));
                Locator.Text _tmpText = this.__converters.textFromString(_cursor.isNull(_cursorIndexOfText) ? null : _cursor.getString(_cursorIndexOfText));
                String _tmpAnnotation = _cursor.isNull(_cursorIndexOfAnnotation) ? null : _cursor.getString(_cursorIndexOfAnnotation);
                arrayList.add(new Highlight(_tmpId, _tmpCreation, _tmpBookId, _tmpStyle, _tmpTint, _tmpHref, _tmpType, _tmpTitle, _tmpTotalProgression, _tmpLocations, _tmpText, _tmpAnnotation));
            }
            return arrayList;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Flow<List<Highlight>> getHighlightsFlow(String bookId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM HIGHLIGHTS WHERE BOOK_ID = ? ORDER BY TOTAL_PROGRESSION ASC", 1);
        _statement.bindString(1, bookId);
        // The false flag means the query does not run in a transaction. The table array lists
        // HIGHLIGHTS, so changes to other tables never cause a new emission.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"HIGHLIGHTS"}, new Callable<List<Highlight>>() {
            @Override
            public List<Highlight> call() throws Exception {
                Cursor _cursor = DBUtil.query(BookDaoImpl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
                    int _cursorIndexOfCREATIONDATE = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATION_DATE");
                    int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "BOOK_ID");
                    int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "STYLE");
                    int _cursorIndexOfTint = CursorUtil.getColumnIndexOrThrow(_cursor, "TINT");
                    int _cursorIndexOfHref = CursorUtil.getColumnIndexOrThrow(_cursor, "HREF");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "TYPE");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "TITLE");
                    int _cursorIndexOfTotalProgression = CursorUtil.getColumnIndexOrThrow(_cursor, "TOTAL_PROGRESSION");
                    int _cursorIndexOfLocations = CursorUtil.getColumnIndexOrThrow(_cursor, "LOCATIONS");
                    int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "TEXT");
                    int _cursorIndexOfAnnotation = CursorUtil.getColumnIndexOrThrow(_cursor, "ANNOTATION");
                    List<Highlight> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        Long _tmpCreation = _cursor.isNull(_cursorIndexOfCREATIONDATE) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCREATIONDATE));
                        String _tmpBookId = _cursor.isNull(_cursorIndexOfBookId) ? null : _cursor.getString(_cursorIndexOfBookId);
                        Highlight.Style _tmpStyle = BookDaoImpl.this.__converters.styleFromString(_cursor.isNull(_cursorIndexOfStyle) ? null : _cursor.getString(_cursorIndexOfStyle));
                        int _tmpTint = _cursor.getInt(_cursorIndexOfTint);
                        String _tmpHref = _cursor.isNull(_cursorIndexOfHref) ? null : _cursor.getString(_cursorIndexOfHref);
                        String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                        String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                        double _tmpTotalProgression = _cursor.getDouble(_cursorIndexOfTotalProgression);
                        Locator.Locations _tmpLocations = BookDaoImpl.this.__converters.locationsFromString(_cursor.isNull(_cursorIndexOfLocations) ? null : _cursor.getString(_cursorIndexOfLocations));
                        Locator.Text _tmpText = BookDaoImpl.this.__converters.textFromString(_cursor.isNull(_cursorIndexOfText) ? null : _cursor.getString(_cursorIndexOfText));
                        String _tmpAnnotation = _cursor.isNull(_cursorIndexOfAnnotation) ? null : _cursor.getString(_cursorIndexOfAnnotation);
                        _result.add(new Highlight(_tmpId, _tmpCreation, _tmpBookId, _tmpStyle, _tmpTint, _tmpHref, _tmpType, _tmpTitle, _tmpTotalProgression, _tmpLocations, _tmpText, _tmpAnnotation));
                    }
                    // Each emission is a new list. A list already emitted is not changed when the
                    // table is later updated.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            protected void finalize() {
                // As with the LiveData queries, the bound statement lives until the callable is
                // collected, because every re-query reuses it.
                _statement.release();
            }
        });
    }

    @Override
    public Object getHighlightById(long id, Continuation<? super Highlight> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM HIGHLIGHTS WHERE ID = ?", 1);
        _statement.bindLong(1, id);
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new Callable<Highlight>() {
            @Override
            public Highlight call() throws Exception {
                // Stays null when no row matches, so the caller receives null for an unknown id
                // rather than an exception.
                Highlight _result = null;
                Cursor _cursor = DBUtil.query(BookDaoImpl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
                    int _cursorIndexOfCREATIONDATE = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATION_DATE");
                    int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "BOOK_ID");
                    int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "STYLE");
                    int _cursorIndexOfTint = CursorUtil.getColumnIndexOrThrow(_cursor, "TINT");
                    int _cursorIndexOfHref = CursorUtil.getColumnIndexOrThrow(_cursor, "HREF");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "TYPE");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "TITLE");
                    int _cursorIndexOfTotalProgression = CursorUtil.getColumnIndexOrThrow(_cursor, "TOTAL_PROGRESSION");
                    int _cursorIndexOfLocations = CursorUtil.getColumnIndexOrThrow(_cursor, "LOCATIONS");
                    int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "TEXT");
                    int _cursorIndexOfAnnotation = CursorUtil.getColumnIndexOrThrow(_cursor, "ANNOTATION");
                    // Only the first row is read. Any further rows the query returns are ignored.
                    if (_cursor.moveToFirst()) {
                        long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        Long _tmpCreation = _cursor.isNull(_cursorIndexOfCREATIONDATE) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCREATIONDATE));
                        String _tmpBookId = _cursor.isNull(_cursorIndexOfBookId) ? null : _cursor.getString(_cursorIndexOfBookId);
                        Highlight.Style _tmpStyle = BookDaoImpl.this.__converters.styleFromString(_cursor.isNull(_cursorIndexOfStyle) ? null : _cursor.getString(_cursorIndexOfStyle));
                        int _tmpTint = _cursor.getInt(_cursorIndexOfTint);
                        String _tmpHref = _cursor.isNull(_cursorIndexOfHref) ? null : _cursor.getString(_cursorIndexOfHref);
                        String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                        String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                        double _tmpTotalProgression = _cursor.getDouble(_cursorIndexOfTotalProgression);
                        Locator.Locations _tmpLocations = BookDaoImpl.this.__converters.locationsFromString(_cursor.isNull(_cursorIndexOfLocations) ? null : _cursor.getString(_cursorIndexOfLocations));
                        Locator.Text _tmpText = BookDaoImpl.this.__converters.textFromString(_cursor.isNull(_cursorIndexOfText) ? null : _cursor.getString(_cursorIndexOfText));
                        String _tmpAnnotation = _cursor.isNull(_cursorIndexOfAnnotation) ? null : _cursor.getString(_cursorIndexOfAnnotation);
                        _result = new Highlight(_tmpId, _tmpCreation, _tmpBookId, _tmpStyle, _tmpTint, _tmpHref, _tmpType, _tmpTitle, _tmpTotalProgression, _tmpLocations, _tmpText, _tmpAnnotation);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Released here rather than in a finalize, because this callable runs exactly
                    // once.
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public ArrayList<RemoteBook> getAllRemoteBooks() {
        ArrayList<RemoteBook> arrayList;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM remote_books", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
            int _cursorIndexOfRemoteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_url");
            arrayList = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpFilePath = _cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath);
                String _tmpRemoteUrl = _cursor.isNull(_cursorIndexOfRemoteUrl) ? null : _cursor.getString(_cursorIndexOfRemoteUrl);
                arrayList.add(new RemoteBook(_tmpFilePath, _tmpRemoteUrl));
            }
            return arrayList;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Object insertBookmark(Bookmark bookmark, Continuation<? super Long> continuation) {
        // Suspends the caller while InsertBookmarkCallable runs on the transaction executor. The
        // Long the coroutine resumes with comes from that callable.
        return CoroutinesRoom.execute(this.__db, true, new InsertBookmarkCallable(this, bookmark), continuation);
    }

    /**
     * Batch insert of bookmarks; a book and location that already hold one are skipped.
     */
    @Override
    public Object insertBookmarkList(final List<Bookmark> bookmarks, Continuation<? super Unit> continuation) {
        // Same structure as deleteBooks: the flag only picks the transaction executor, and the
        // explicit transaction below makes the whole list commit or roll back together.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // Binds and runs one insert per bookmark. An exception on any element skips
                    // the success mark, so endTransaction discards the earlier inserts too.
                    __insertionAdapterOfBookmark.insert(bookmarks);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object updateLastOpened(long timestamp, String identifier, Continuation<? super Unit> continuation) {
        // The callable takes the timestamp first, then the DAO, then the identifier. This order
        // differs from this method's parameters and must be kept when the call is edited.
        return CoroutinesRoom.execute(this.__db, true, new UpdateLastOpenedCallable(timestamp, this, identifier), continuation);
    }

    /**
     * progression and identifier are both Strings and reach the callable in a different order from
     * this method's parameters. Swapping them would still compile while writing the values to the
     * wrong places.
     */
    @Override
    public Object updateProgression(String progression, String identifier, int timestamp, Continuation<? super Unit> continuation) {
        // Here timestamp is an int, while updateLastOpened takes a long. The value is passed on
        // unchanged to the callable.
        return CoroutinesRoom.execute(this.__db, true, new UpdateProgressionCallable(this, progression, timestamp, identifier), continuation);
    }

    @Override
    public void updateBookRemoteUrl(String filePath, String remoteUrl) {
        this.__db.assertNotSuspendingTransaction();
        // The acquired statement must be returned through release in the finally below. The holder
        // gives out the same compiled statement to later callers.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateBookRemoteUrl.acquire();
        // remoteUrl fills parameter 1 and filePath fills parameter 2. The positions follow the
        // placeholders in the SQL of UpdateBookRemoteUrlStatement.
        _stmt.bindString(1, remoteUrl);
        // filePath may be null, in which case SQL NULL is bound in its place.
        if (filePath == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, filePath);
        }
        this.__db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows changed, and this method discards it.
            // A caller cannot tell whether any row was updated.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Released after endTransaction in the same finally block, so the statement goes back
            // to the holder whether the update committed or failed.
            this.__preparedStmtOfUpdateBookRemoteUrl.release(_stmt);
        }
    }

    @Override
    public Object updateHighlightAnnotation(long id, String annotation, Continuation<? super Unit> continuation) {
        // The callable takes the id first, then the DAO, then the annotation. This order differs
        // from this method's parameters.
        return CoroutinesRoom.execute(this.__db, true, new UpdateHighlightAnnotationCallable(id, this, annotation), continuation);
    }

    @Override
    public Object updateHighlightStyle(long id, Highlight.Style style, int tint, Continuation<? super Unit> continuation) {
        // The callable takes the DAO, tint, style and id in that order, which differs from this
        // method's parameters and must stay matched to the callable's constructor.
        return CoroutinesRoom.execute(this.__db, true, new UpdateHighlightStyleCallable(this, tint, style, id), continuation);
    }

    /**
     * Suspending batch update of highlights in one transaction.
     */
    @Override
    public Object updateHighlightList(List<Highlight> highlights, Continuation<? super Unit> continuation) {
        // The list is handed unchanged to UpdateHighlightListCallable, which runs on the
        // transaction executor like the other batch writes.
        return CoroutinesRoom.execute(this.__db, true, new UpdateHighlightListCallable(this, highlights), continuation);
    }

    @Override
    public Object insertRemoteBook(RemoteBook remoteBook, Continuation<? super Unit> continuation) {
        // The suspending single-row counterpart of insertRemoteBookList, which blocks and takes a
        // whole list.
        return CoroutinesRoom.execute(this.__db, true, new InsertRemoteBookCallable(this, remoteBook), continuation);
    }

    /**
     * Suspending update of one remote book, matched by its URL.
     */
    @Override
    public Object updateRemoteBook(RemoteBook remoteBook, Continuation<? super Unit> continuation) {
        // UpdateRemoteBookCallable gets the DAO and the object, and reaches the remote book update
        // adapter field through the DAO.
        return CoroutinesRoom.execute(this.__db, true, new UpdateRemoteBookCallable(this, remoteBook), continuation);
    }

    /**
     * Suspending delete of one highlight by id, run in a transaction.
     */
    @Override
    public Object deleteHighlightById(long id, Continuation<? super Unit> continuation) {
        // The callable is given the DAO so it can reach the shared highlight delete statement.
        return CoroutinesRoom.execute(this.__db, true, new DeleteHighlightByIdCallable(this, id), continuation);
    }

    /**
     * Suspending delete of one bookmark by id, run in a transaction.
     */
    @Override
    public Object deleteBookmarkById(long id, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new DeleteBookmarkByIdCallable(this, id), continuation);
    }

    /**
     * Suspending update that marks one book deleted, run in a transaction.
     */
    @Override
    public Object markBookDeleted(String identifier, Continuation<? super Unit> continuation) {
        // A write to the books table through Room marks that table as changed. LiveData lists over
        // books that are being observed then rerun their queries.
        return CoroutinesRoom.execute(this.__db, true, new MarkBookDeletedCallable(this, identifier), continuation);
    }

    @Override
    public Object findFirstBookByIdentifier(String identifier, Continuation<? super Book> continuation) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM books WHERE identifier = ? AND is_deleted = 0", 1);
        if (identifier == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, identifier);
        }
        // The bound query object is handed to FindFirstBookByIdentifierCallable, and the
        // cancellation signal lets the query stop if the coroutine is cancelled.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new FindFirstBookByIdentifierCallable(this, _statement), continuation);
    }

    /**
     * Unlike findFirstBookByIdentifier, this searches every row, including soft-deleted ones, so a
     * deleted book with the same identifier still counts.
     */
    @Override
    public Object findBookByIdentifier(String identifier, Continuation<? super Book> continuation) {
        // The SQL has no ORDER BY or LIMIT. If several rows share an identifier, the order in
        // which they reach the callable is not defined.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM books WHERE identifier = ?", 1);
        if (identifier == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, identifier);
        }
        // The same null rule as findFirstBookByIdentifier applies: a null identifier binds NULL
        // and matches nothing.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new FindBookByIdentifierCallable(this, _statement), continuation);
    }
}
