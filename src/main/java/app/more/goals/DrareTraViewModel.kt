/*
 * Backs a reading-goal screen for the signed-in user. On construction it exposes repository
 * LiveData for goals from the last seven days, today's goal and all goals. It also starts an IO
 * coroutine that saves a new goal for today when getOrCreateTodayGoal returns null. Reminder
 * settings are read once from preferences and the goals store into mutable LiveData. Duration
 * changes go through SaveGoalDurationJob, which writes to the repository and then to shared
 * preferences.
 */
package app.more.goals

import analytics.AnalyticsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import app.bookimport.ReadingGoalsAlarm
import app.bookimport.ReadingGoalsStore
import app.database.PreferenceStore
import app.draretra.ReadingGoalsRepository
import com.google.firebase.auth.FirebaseAuth
import `in`.ralmerio.ebookreader.more.models.GoalInfo
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import xb.SingleLiveEvent

class DrareTraViewModel(
    val repository: ReadingGoalsRepository,
    val preferences: PreferenceStore,
    val goalsStore: ReadingGoalsStore,
    val analytics: AnalyticsTracker,
    val reminders: ReadingGoalsAlarm
) : ViewModel() {
    /**
     * Read once at construction; with no signed-in user it becomes the empty string.
     */
    val userId: String = FirebaseAuth.getInstance().currentUser?.uid.orEmpty()
    val recentGoals: LiveData<List<GoalInfo>>
    val todayGoal: LiveData<GoalInfo?>
    val allGoals: LiveData<List<GoalInfo>>
    val navigationEvents = SingleLiveEvent<NavDirections>()
    /**
     * Defaults to true when the preference has never been written.
     */
    val remindersEnabled = MutableLiveData(preferences.sharedPreferences.getBoolean("show_reading_goal_reminders", true))
    val reminderTime = MutableLiveData(goalsStore.getPreferredTime())

    init {
        val seventhDayCalendar = Calendar.getInstance()
        // Going back six days and counting today gives a seven-day window, e.g. on the 10th the
        // range starts on the 4th.
        seventhDayCalendar.add(Calendar.DAY_OF_YEAR, -6)
        // Clearing the time fields makes the range start at midnight rather than at the current
        // clock time.
        seventhDayCalendar[Calendar.HOUR_OF_DAY] = 0
        seventhDayCalendar[Calendar.MINUTE] = 0
        seventhDayCalendar[Calendar.SECOND] = 0
        seventhDayCalendar[Calendar.MILLISECOND] = 0
        val seventhDay = seventhDayCalendar.time

        this.recentGoals = this.repository.getGoalsInRange(this.userId, seventhDay)
        this.todayGoal = this.repository.observeTodayGoal(this.userId)
        this.allGoals = this.repository.observeGoals(this.userId)

        // Runs off the main thread and is cancelled with viewModelScope when the ViewModel is
        // cleared.
        viewModelScope.launch(Dispatchers.IO) {
            val existing = repository.getOrCreateTodayGoal(userId)
            if (existing == null) {
                // Today's date at midnight, matching the truncation used for the seven-day range
                // above.
                val todayCalendar = Calendar.getInstance()
                todayCalendar[Calendar.HOUR_OF_DAY] = 0
                todayCalendar[Calendar.MINUTE] = 0
                todayCalendar[Calendar.SECOND] = 0
                todayCalendar[Calendar.MILLISECOND] = 0
                val today = todayCalendar.time
                val duration: Long = repository.getDurationSeconds()
                // The third field starts at 0 and the duration comes from the repository.
                repository.saveGoal(GoalInfo(userId, today, 0L, duration))
            }
        }
    }

    /** The goal's daily duration, in seconds, for today and the days to come. */
    suspend fun updateGoalDuration(durationSeconds: Int) = SaveGoalDurationJob(this, durationSeconds.toLong()).save()
}
