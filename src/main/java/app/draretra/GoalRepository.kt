/*
 * Stores daily reading goals through UserGoalDao, one row per user id and day. A day is identified
 * by its local midnight from startOfToday. resetUserGoals, setGoalTime and saveGoal flag daily
 * goals as pending remote sync. Creating today's goal and merging remote goals do not set that
 * flag. A new day's goal time comes from the stored default duration.
 */
package app.draretra

import androidx.lifecycle.LiveData
import app.database.PreferenceStore
import app.database.RemoteSyncMetadataDao
import app.database.UserGoalDao
import `in`.ralmerio.ebookreader.more.models.GoalInfo
import java.util.Calendar
import java.util.Date
import kotlin.math.max

class GoalRepository(private val dao: UserGoalDao, private val remoteSyncMetadataDao: RemoteSyncMetadataDao, private val preferenceStore: PreferenceStore) : ReadingGoalsRepository {

    override fun getGoals(userId: String): List<GoalInfo> {
        return dao.getGoalsDescending(userId)
    }

    override fun resetUserGoals(userId: String) {
        // Goals stored under an empty user id
        val oldGoals = dao.getGoalsDescending("")
        val newGoals = dao.getGoalsDescending(userId)

        // Only entries whose date the user already has are deleted, and they are deleted before
        // resetGoogleId runs. Example: dates Mon and Tue there and Tue and Wed for the user
        // deletes only Tue.
        val anonymousGoalsToDelete = oldGoals.filter { oldGoal -> newGoals.any { newGoal -> newGoal.date == oldGoal.date } }

        dao.deleteGoals(ArrayList(anonymousGoalsToDelete))
        dao.resetGoogleId(userId)

        remoteSyncMetadataDao.setDailyGoalsSyncPending(true)
    }

    override fun getDurationSeconds(): Long {
        // Falls back to 900 seconds, which is 15 minutes, when no duration has been stored.
        return preferenceStore.sharedPreferences.getLong("drareTraDurationSeconds", 900L)
    }

    override fun setGoalTime(updatedTime: Long, userId: String) {

        // Only the row for today's local midnight is targeted.
        dao.updateGoalSetTime(
            userId, startOfToday, updatedTime
        )

        remoteSyncMetadataDao.setDailyGoalsSyncPending(true)
    }

    override fun saveGoal(goal: GoalInfo) {
        return dao.insertGoal(goal).also { remoteSyncMetadataDao.setDailyGoalsSyncPending(true) }
    }

    override fun getOrCreateTodayGoal(userId: String): GoalInfo? {
        val date = startOfToday
        // Check-then-insert: a row with zero reading time and the current default duration is
        // added only when none exists. The row is then read back, so the caller gets the stored
        // row and not the constructed object.
        if (dao.getGoal(
                userId, date
            ) == null
        ) {
            dao.insertGoal(
                GoalInfo(
                    date = date,
                    googleId = userId,
                    totalReadingTime = 0,
                    userGoalSetTime = getDurationSeconds()
                )
            )
        }
        return dao.getGoal(userId, date)
    }

    override fun syncGoals(userId: String, goals: List<GoalInfo>) {

        val localUserGoals = dao.getGoalsDescending(userId)
        val localUserDates = localUserGoals.map { it.date }

        // Remote goals for dates the user already has locally are ignored. Only dates missing
        // locally are inserted.
        val newGoals = goals.filterNot { it.date in localUserDates }

        val todayDate = startOfToday

        dao.insertGoals(ArrayList(newGoals))
        val todayGoal = dao.getGoal(userId, todayDate)
        val remoteTodayGoal = goals.find { it.date == todayDate }

        // For today, the local goal time is kept and the reading time becomes the larger of the
        // local and remote values. Example: local 600 and remote 900 store 900. If today's row was
        // just inserted from remote, the two values are equal.
        if (todayGoal != null && remoteTodayGoal != null) {
            val higherReadingTime =
                max(todayGoal.totalReadingTime, remoteTodayGoal.totalReadingTime)
            dao.updateReadingTime(
                userId,
                todayDate,
                higherReadingTime,
                todayGoal.userGoalSetTime
            )
        }

    }

    override fun getGoalsInRange(
        userId: String, startOfWeek: Date
    ): LiveData<List<GoalInfo>> {
        return dao.getGoalsInDateRange(userId, startOfWeek)
    }

    override fun observeGoals(userId: String): LiveData<List<GoalInfo>> {
        return dao.getUserData(userId)
    }

    override fun observeTodayGoal(userId: String): LiveData<GoalInfo?> {
        val date = startOfToday
        return dao.getLiveGoal(userId, date)
    }

    companion object {
        /**
         * Because this is a getter, each read builds a fresh Calendar for the current moment.
         * Example: 14:35 today becomes today at 00:00:00.000 local time.
         */
        val startOfToday: Date
            get() = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.time
    }

}
