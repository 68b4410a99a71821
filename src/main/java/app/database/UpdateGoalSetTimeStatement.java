/*
 * Holds the reusable UPDATE that sets userGoalSetTime for one googleId and date; placeholders bind
 * as set time, googleId, date.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateGoalSetTimeStatement extends SharedSQLiteStatement {
    public UpdateGoalSetTimeStatement(RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "UPDATE UserGoalInfo SET userGoalSetTime=? WHERE googleId = ? AND date=?";

    }
}
