/*
 * A Room DAO for per-user daily goal rows in UserGoalInfo, keyed here by googleId and date. It
 * offers one-shot reads and LiveData reads, and LiveData results are re-delivered by Room when the
 * table changes.
 */
package app.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import in.ralmerio.ebookreader.more.models.GoalInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface UserGoalDao {

    /**
     * Returns null when there is no row for that user and date.
     */
    @Nullable
    @Query("SELECT * FROM UserGoalInfo WHERE googleId = :userId and date = :date")
    GoalInfo getGoal(@NotNull String userId, @NotNull Date date);

    @NotNull
    @Query("SELECT * FROM UserGoalInfo WHERE googleId = :userId and date = :date")
    LiveData<GoalInfo> getLiveGoal(@NotNull String userId, @NotNull Date date);

    /**
     * REPLACE overwrites any existing row that conflicts with the new one instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertGoal(@NotNull GoalInfo userGoalInfo);

    @NotNull
    @Query("SELECT * FROM UserGoalInfo WHERE googleId = :userId order by date desc")
    LiveData<List<GoalInfo>> getUserData(@NotNull String userId);

    /**
     * Overwrites both columns; if no row matches the user and date, nothing changes.
     */
    @Query("UPDATE UserGoalInfo SET  totalReadingTime = :totalReadingTime, userGoalSetTime=:userGoalSetTime "
            + "WHERE googleId = :userId AND date=:date")
    void updateReadingTime(@NotNull String userId, @NotNull Date date, long totalReadingTime, long userGoalSetTime);

    @Delete
    void deleteGoals(@NotNull ArrayList<GoalInfo> userGoalInfo);

    @Query("UPDATE UserGoalInfo SET userGoalSetTime=:userGoalSetTime "
            + "WHERE googleId = :userId AND date=:date")
    void updateGoalSetTime(@NotNull String userId, @NotNull Date date, long userGoalSetTime);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertGoals(@NotNull ArrayList<GoalInfo> userGoalInfo);

    @Query("UPDATE UserGoalInfo SET googleId = :userId WHERE googleId = ''")
    void resetGoogleId(@NotNull String userId);

    /**
     * Same query as getUserData, but it runs synchronously and returns a one-time snapshot.
     */
    @NotNull
    @Query("SELECT * FROM UserGoalInfo WHERE googleId = :userId order by date desc")
    ArrayList<GoalInfo> getGoalsDescending(@NotNull String userId);

    /**
     * The date sets only a lower bound, so every later goal is included, oldest first.
     */
    @NotNull
    @Query("SELECT * FROM UserGoalInfo WHERE date >= :date and googleId = :userId order by date asc")
    LiveData<List<GoalInfo>> getGoalsInDateRange(@NotNull String userId, @NotNull Date date);
}
