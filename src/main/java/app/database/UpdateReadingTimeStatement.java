/*
 * Holds the reusable UPDATE that sets totalReadingTime and userGoalSetTime for one googleId and
 * date; placeholders bind in that order.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateReadingTimeStatement extends SharedSQLiteStatement {
    public UpdateReadingTimeStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE UserGoalInfo SET  totalReadingTime = ?, userGoalSetTime=? WHERE googleId = ? AND date=?";

    }
}
