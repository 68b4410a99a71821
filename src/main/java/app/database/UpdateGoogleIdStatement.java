/*
 * Holds the reusable UPDATE that writes a googleId into UserGoalInfo rows; its single placeholder
 * takes the new id.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateGoogleIdStatement extends SharedSQLiteStatement {
    public UpdateGoogleIdStatement(RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "UPDATE UserGoalInfo SET googleId = ? WHERE googleId = ''";

    }
}
