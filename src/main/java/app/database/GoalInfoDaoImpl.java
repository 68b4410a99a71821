/*
 * Reads and writes rows of the UserGoalInfo table, each mapped to a GoalInfo holding a googleId, a
 * Date, a total reading time and a goal set time. Writes go through either an insert-or-replace
 * adapter, a delete adapter matched on googleId and date, or one of three shared UPDATE
 * statements, and every write runs in its own transaction that is opened and closed here. Reads
 * take a pooled query and bind it, then do one of two things: read the cursor at once and release
 * the query, or hand the query to a LiveData that re-runs it whenever UserGoalInfo changes and
 * releases it only when that LiveData's callable is finalized. Dates cross into SQL only as Long
 * timestamps from the shared DateConverter, and a null timestamp binds SQL NULL.
 */
package app.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import in.ralmerio.ebookreader.more.models.DateConverter;
import in.ralmerio.ebookreader.more.models.GoalInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements UserGoalDao on the RoomDatabase given to the constructor; the adapters and shared
 * statements are built once there and reused by every call.
 */
public final class GoalInfoDaoImpl implements UserGoalDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter insertAdapter;
    /**
     * Shared by both adapters and every query to turn a Date into a Long for binding and a stored
     * Long back into a Date.
     */
    public final DateConverter dateConverter = new DateConverter();
    public final EntityDeletionOrUpdateAdapter deleteOrUpdateAdapter;
    /**
     * Each shared statement is compiled once and reused; a method must acquire it before binding
     * and release it when done.
     */
    public final UpdateReadingTimeStatement updateReadingTimeStatement;

    public final UpdateGoalSetTimeStatement updateGoalSetTimeStatement ;
    public final UpdateGoogleIdStatement updateGoogleIdStatement;

    public GoalInfoDaoImpl(RoomDatabase __db) {
        this.database = __db;
        // Binds GoogleId, Date, TotalReadingTime and UserGoalSetTime to placeholders 1 to 4 in the
        // order of the column list; OR REPLACE makes a row that hits a uniqueness conflict
        // overwrite the stored one instead of failing.
        this.insertAdapter = new EntityInsertionAdapter<GoalInfo>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `UserGoalInfo` (`GoogleId`,`Date`,`TotalReadingTime`,`UserGoalSetTime`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GoalInfo value) {
                if (value.getGoogleId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getGoogleId());
                }

                Long _tmp;
                // A null timestamp from the converter is bound as SQL NULL rather than as a
                // number.
                _tmp = dateConverter.dateToTimestamp(value.getDate());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, _tmp);
                }

                stmt.bindLong(3, value.getTotalReadingTime());
                stmt.bindLong(4, value.getUserGoalSetTime());
            }
        };
        // Only googleId and date are bound, so the reading and goal set times of the passed
        // GoalInfo play no part in which row is deleted.
        this.deleteOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<GoalInfo>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `UserGoalInfo` WHERE `GoogleId` = ? AND `Date` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GoalInfo value) {
                // In SQL, a comparison with NULL is never true, so a goal with a null googleId or
                // date matches no row and deletes nothing.
                if (value.getGoogleId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getGoogleId());
                }

                Long _tmp;
                _tmp = dateConverter.dateToTimestamp(value.getDate());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, _tmp);
                }

            }
        };
        this.updateReadingTimeStatement = new UpdateReadingTimeStatement(__db);
        this.updateGoalSetTimeStatement = new UpdateGoalSetTimeStatement(__db);
        this.updateGoogleIdStatement = new UpdateGoogleIdStatement(__db);
    }


    @Override
    public void insertGoal(GoalInfo userGoal) {
        // Rejects a blocking call made from inside a suspending transaction before any transaction
        // is opened.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            this.insertAdapter.insert(userGoal);
            // Reached only when the insert did not throw; endTransaction in the finally block then
            // commits, and otherwise it rolls back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public void insertGoals(ArrayList userGoals) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            // Runs the insert once per element inside this single transaction, so an exception on
            // any element also undoes the elements already written; an empty list commits nothing.
            this.insertAdapter.insert(userGoals);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public void deleteGoals(ArrayList userGoals) {
        this.database.assertNotSuspendingTransaction();
       this.database.beginTransaction();

        try {
            // Runs the delete once per element; the count of deleted rows it returns is dropped.
            this.deleteOrUpdateAdapter.handleMultiple(userGoals);
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }

    /**
     * Changes only the goal set time of the row for googleId on date; when no such row exists
     * nothing is updated and no row is created.
     */
    @Override
    public void updateGoalSetTime(String googleId, Date date, long userGoalSetTime) {
        this.database.assertNotSuspendingTransaction();
        // Gives back the shared compiled statement, or a fresh one when it is already in use;
        // release in the finally block hands it back.
        SupportSQLiteStatement _stmt = updateGoalSetTimeStatement.acquire();
        // Placeholder order must follow UpdateGoalSetTimeStatement: 1 is the new set time, 2 the
        // googleId, 3 the date.
        _stmt.bindLong(1, userGoalSetTime);
        if (googleId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, googleId);
        }

        Long _tmp = dateConverter.dateToTimestamp(date);
        if (_tmp == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindLong(3, _tmp);
        }

        // Binding happens outside the transaction; only the execute is wrapped, so a failed update
        // leaves no partial state.
        this.database.beginTransaction();

        try {
            // The returned row count is dropped, so zero matched rows is not an error.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released after endTransaction and in finally, so the shared statement goes back even
            // when the update throws.
            updateGoalSetTimeStatement.release(_stmt);
        }

    }

    /**
     * Overwrites both the reading time and the goal set time of the row for googleId on date in
     * one statement; like updateGoalSetTime it never inserts.
     */
    @Override
    public void updateReadingTime(String googleId, Date date, long readingTime, long goalSetTime) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.updateReadingTimeStatement.acquire();
        // Placeholders follow UpdateReadingTimeStatement: 1 reading time, 2 goal set time, 3
        // googleId, 4 date; swapping the first two would silently store each value in the other
        // column.
        _stmt.bindLong(1, readingTime);
        _stmt.bindLong(2, goalSetTime);
        if (googleId == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, googleId);
        }

        Long _tmp = this.dateConverter.dateToTimestamp(date);
        if (_tmp == null) {
            _stmt.bindNull(4);
        } else {
            _stmt.bindLong(4, _tmp);
        }

        this.database.beginTransaction();

        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateReadingTimeStatement.release(_stmt);
        }

    }

    // Assigns the given id to rows that were stored with an empty googleId.
    @Override
    public void resetGoogleId(String googleId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = updateGoogleIdStatement.acquire();
        // A null id writes NULL into every row that the statement's WHERE clause selects.
        if (googleId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, googleId);
        }

        this.database.beginTransaction();

        try {
            // One statement updates every matching row at once, inside a single transaction.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            updateGoogleIdStatement.release(_stmt);
        }

    }

    /**
     * Emits the user's rows dated on or after startDate, oldest first; for example, with stored
     * dates converting to 100, 200 and 300 and a start converting to 200, the list holds the rows
     * at 200 and then 300.
     */
    @Override
    public LiveData<List<GoalInfo>> getGoalsInDateRange(String googleId, Date startDate) {
        // Lowercase date and googleId still match the Date and GoogleId columns, because SQLite
        // identifiers are case-insensitive.
        final String _sql = "SELECT * FROM UserGoalInfo WHERE date >= ? and googleId = ? order by date asc";
        // The second argument is the number of placeholders in the SQL, used to size the pooled
        // query's bindings.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        Long _tmp = this.dateConverter.dateToTimestamp(startDate);
        if (_tmp == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindLong(1, _tmp);
        }

        _statement.bindString(2, googleId);
        // The LiveData watches UserGoalInfo and runs the callable again each time that table is
        // invalidated while observed; false means the callable is not wrapped in a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"UserGoalInfo"}, false, new Callable<List<GoalInfo>>() {
            @Override
            public List<GoalInfo> call() throws Exception {
                // Every run reuses the same bound query, which is why the query is not released
                // here after the cursor is read.
                Cursor _cursor = DBUtil.query(GoalInfoDaoImpl.this.database, _statement, false, null);

                try {
                    // Column positions are looked up by name on each run; a missing column throws
                    // rather than reading the wrong index.
                    int _cursorIndexOfGoogleId = CursorUtil.getColumnIndexOrThrow(_cursor, "GoogleId");
                    int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
                    int _cursorIndexOfTotalReadingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "TotalReadingTime");
                    int _cursorIndexOfUserGoalSetTime = CursorUtil.getColumnIndexOrThrow(_cursor, "UserGoalSetTime");
                    // The row count only presizes the list; an empty result yields an empty list,
                    // never null.
                    List<GoalInfo> _result = new ArrayList<>(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        String _tmpGoogleId;
                        if (_cursor.isNull(_cursorIndexOfGoogleId)) {
                            _tmpGoogleId = null;
                        } else {
                            _tmpGoogleId = _cursor.getString(_cursorIndexOfGoogleId);
                        }

                        Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfDate);
                        }

                        Date _tmpDate;
                        // A NULL Date column reaches the converter as a null Long.
                        _tmpDate = dateConverter.fromTimestamp(_tmp);
                        long _tmpTotalReadingTime = _cursor.getLong(_cursorIndexOfTotalReadingTime);
                        long _tmpUserGoalSetTime = _cursor.getLong(_cursorIndexOfUserGoalSetTime);
                        GoalInfo _item = new GoalInfo(_tmpGoogleId, _tmpDate, _tmpTotalReadingTime, _tmpUserGoalSetTime);
                        _result.add(_item);
                    }

                    return _result;
                } finally {
                    // The cursor is closed after every run, even when mapping a row throws.
                    _cursor.close();
                }
            }

            // The pooled query goes back to the pool only when this callable is finalized, so it
            // stays bound for every re-run of the LiveData.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Emits all of the user's rows, newest date first, re-querying on every change to
     * UserGoalInfo.
     */
    @Override
    public LiveData<List<GoalInfo>> getUserData(String googleId) {
        final String _sql = "SELECT * FROM UserGoalInfo WHERE googleId = ? order by date desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, googleId);
        return this.database.getInvalidationTracker().createLiveData(new String[]{"UserGoalInfo"}, false, new Callable<List<GoalInfo>>() {
            @Override
            public List<GoalInfo> call() throws Exception {
                Cursor _cursor = DBUtil.query(GoalInfoDaoImpl.this.database, _statement, false, null);

                try {
                    int _cursorIndexOfGoogleId = CursorUtil.getColumnIndexOrThrow(_cursor, "GoogleId");
                    int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
                    int _cursorIndexOfTotalReadingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "TotalReadingTime");
                    int _cursorIndexOfUserGoalSetTime = CursorUtil.getColumnIndexOrThrow(_cursor, "UserGoalSetTime");
                    List<GoalInfo> _result = new ArrayList<>(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        String _tmpGoogleId;
                        if (_cursor.isNull(_cursorIndexOfGoogleId)) {
                            _tmpGoogleId = null;
                        } else {
                            _tmpGoogleId = _cursor.getString(_cursorIndexOfGoogleId);
                        }

                        Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfDate);
                        }

                        Date _tmpDate;
                        _tmpDate = dateConverter.fromTimestamp(_tmp);
                        long _tmpTotalReadingTime = _cursor.getLong(_cursorIndexOfTotalReadingTime);
                        long _tmpUserGoalSetTime = _cursor.getLong(_cursorIndexOfUserGoalSetTime);
                        GoalInfo _item = new GoalInfo(_tmpGoogleId, _tmpDate, _tmpTotalReadingTime, _tmpUserGoalSetTime);
                        _result.add(_item);
                    }

                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Reads the same rows as getUserData once, on the calling thread; a null googleId binds NULL,
     * so no row matches and the list is empty.
     */
    @Override
    public ArrayList<GoalInfo> getGoalsDescending(String googleId) {
        final String _sql = "SELECT * FROM UserGoalInfo WHERE googleId = ? order by date desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (googleId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, googleId);
        }

        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        ArrayList<GoalInfo> _result;

        try {
            int _cursorIndexOfGoogleId = CursorUtil.getColumnIndexOrThrow(_cursor, "GoogleId");
            int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
            int _cursorIndexOfTotalReadingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "TotalReadingTime");
            int _cursorIndexOfUserGoalSetTime = CursorUtil.getColumnIndexOrThrow(_cursor, "UserGoalSetTime");
            _result = new ArrayList<>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                String _tmpGoogleId;
                if (_cursor.isNull(_cursorIndexOfGoogleId)) {
                    _tmpGoogleId = null;
                } else {
                    _tmpGoogleId = _cursor.getString(_cursorIndexOfGoogleId);
                }

                Long _tmp;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfDate);
                }

                Date _tmpDate;
                _tmpDate = dateConverter.fromTimestamp(_tmp);
                long _tmpTotalReadingTime = _cursor.getLong(_cursorIndexOfTotalReadingTime);
                long _tmpUserGoalSetTime = _cursor.getLong(_cursorIndexOfUserGoalSetTime);
                GoalInfo _item = new GoalInfo(_tmpGoogleId, _tmpDate, _tmpTotalReadingTime, _tmpUserGoalSetTime);
                _result.add(_item);
            }
        } finally {
            // The cursor is closed and the query released in finally, so both are freed even if
            // reading a row throws, and the query must not be used after this.
            _cursor.close();
            _statement.release();
        }

        return _result;
    }

    /**
     * Emits the user's row for that exact date, or null while no such row exists, and updates
     * whenever UserGoalInfo changes.
     */
    @Override
    public LiveData<GoalInfo> getLiveGoal(String googleId, Date today) {
        String _sql = "SELECT * FROM UserGoalInfo WHERE googleId = ? and date = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        _statement.bindString(1, googleId);
        Long _tmp = this.dateConverter.dateToTimestamp(today);
        if (_tmp == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindLong(2, _tmp);
        }

        return this.database.getInvalidationTracker().createLiveData(new String[]{"UserGoalInfo"}, false, new Callable<GoalInfo>() {
            @Override
            public GoalInfo call() throws Exception {
                GoalInfo _result = null;
                Cursor _cursor = DBUtil.query(GoalInfoDaoImpl.this.database, _statement, false, null);

                try {
                    int _cursorIndexOfGoogleId = CursorUtil.getColumnIndexOrThrow(_cursor, "GoogleId");
                    int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
                    int _cursorIndexOfTotalReadingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "TotalReadingTime");
                    int _cursorIndexOfUserGoalSetTime = CursorUtil.getColumnIndexOrThrow(_cursor, "UserGoalSetTime");
                    // Only the first row is mapped; any further matches are ignored and _result
                    // stays null when there are none.
                    if (_cursor.moveToFirst()) {
                        String _tmpGoogleId;
                        if (_cursor.isNull(_cursorIndexOfGoogleId)) {
                            _tmpGoogleId = null;
                        } else {
                            _tmpGoogleId = _cursor.getString(_cursorIndexOfGoogleId);
                        }

                        Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfDate);
                        }

                        Date _tmpDate = dateConverter.fromTimestamp(_tmp);
                        long _tmpTotalReadingTime = _cursor.getLong(_cursorIndexOfTotalReadingTime);
                        long _tmpUserGoalSetTime = _cursor.getLong(_cursorIndexOfUserGoalSetTime);
                        _result = new GoalInfo(_tmpGoogleId, _tmpDate, _tmpTotalReadingTime, _tmpUserGoalSetTime);
                    }
                } finally {
                    _cursor.close();
                }

                return _result;
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * One-shot form of getLiveGoal: returns the row for googleId on today, or null when none
     * matches, including when googleId or the date binds NULL.
     */
    @Override
    public GoalInfo getGoal(String googleId, Date today) {
    String _sql = "SELECT * FROM UserGoalInfo WHERE googleId = ? and date = ?";
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    GoalInfo goalInfo=null;
    if (googleId == null) {
        _statement.bindNull(1);
    } else {
        _statement.bindString(1, googleId);
    }

    Long _tmp = this.dateConverter.dateToTimestamp(today);
    if (_tmp == null) {
        _statement.bindNull(2);
    } else {
        _statement.bindLong(2, _tmp);
    }

    this.database.assertNotSuspendingTransaction();
    // Declared ahead of the try block but assigned only when a row exists; goalInfo, set to null
    // above, is what the method returns otherwise.
    String _tmpGoogleId;
    Long _tmpDate;
    Date _tmp2;
    long _tmpTotalReadingTime;
    long _tmpUserGoalSetTime;
    Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

    try {
        int _cursorIndexOfGoogleId = CursorUtil.getColumnIndexOrThrow(_cursor, "GoogleId");
        int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
        int _cursorIndexOfTotalReadingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "TotalReadingTime");
        int _cursorIndexOfUserGoalSetTime = CursorUtil.getColumnIndexOrThrow(_cursor, "UserGoalSetTime");



        if (_cursor.moveToFirst()) {
            if (_cursor.isNull(_cursorIndexOfGoogleId)) {
                _tmpGoogleId = null;
            } else {
                _tmpGoogleId = _cursor.getString(_cursorIndexOfGoogleId);
            }

            if (_cursor.isNull(_cursorIndexOfDate)) {
                _tmpDate = null;
            } else {
                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            }

            // The stored timestamp, or null for a NULL column, is turned back into a Date before
            // the GoalInfo is built.
            _tmp2 = dateConverter.fromTimestamp(_tmpDate);
            _tmpTotalReadingTime = _cursor.getLong(_cursorIndexOfTotalReadingTime);
            _tmpUserGoalSetTime = _cursor.getLong(_cursorIndexOfUserGoalSetTime);
            goalInfo=new GoalInfo(_tmpGoogleId, _tmp2, _tmpTotalReadingTime, _tmpUserGoalSetTime);
        }

    } finally {
        _cursor.close();
        // Released in finally, so the pooled query returns even when reading the cursor throws.
        _statement.release();
    }

    return goalInfo;
}
}
