package `in`.ralmerio.ebookreader.drareTra

import `in`.ralmerio.ebookreader.TestApp.tab
import `in`.ralmerio.ebookreader.TestApp.click
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ListView
import app.database.PreferenceStore
import `in`.ralmerio.ebookreader.TestApp.app
import `in`.ralmerio.ebookreader.TestApp.idle
import `in`.ralmerio.ebookreader.TestApp.shown
import `in`.ralmerio.ebookreader.TestApp.startMain
import `in`.ralmerio.ebookreader.TestApp.waitFor
import `in`.ralmerio.ebookreader.db.BookDatabase
import `in`.ralmerio.ebookreader.more.models.GoalInfo
import `in`.ralmerio.ereader.R
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** More → Reading goal from the app's start: streaks, the week, a preset and a custom goal, the reminder switch and the alarm's reminder. */
@RunWith(RobolectricTestRunner::class)
class GoalScreenTest {

    private fun day(offset: Int) = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_YEAR, offset)
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.time

    // Room refuses queries on the main thread.
    private fun <T> io(block: () -> T) = runBlocking(Dispatchers.IO) { block() }

    @Test
    fun streaksWeekPresetGoalAndReminder() {
        val dao = GlobalContext.get().get<BookDatabase>().userGoalDao()
        // Newest first: today and yesterday done, two days ago missed, the three days before done.
        val done = listOf(0, -1, -3, -4, -5)
        io { dao.insertGoals(ArrayList((0 downTo -5).map { GoalInfo("", day(it), if (it in done) 900 else 100, 900) })) }
        val activity = startMain().get()
        click(tab(activity, R.id.navigation_more), 1)
        val binding = (shown(activity) as GoalFragment).binding
        waitFor { binding.currentStreakText.text.isNotEmpty() && binding.weeklyProgress.completedDaysText.text.isNotEmpty() }
        assertEquals("2", binding.currentStreakText.text.toString())
        assertEquals("3", binding.longestStreakText.text.toString())
        assertEquals("5/7", binding.weeklyProgress.completedDaysText.text.toString())
        assertEquals("100%", binding.tvProgress.text.toString())
        assertEquals("20:00", binding.goalTimeText.text.toString())

        // The second row of the dropdown (10 minutes) becomes the goal, today's included.
        assertEquals("10 minutes ", binding.timeChooser.adapter.getItem(1))
        binding.timeChooser.onItemClickListener.onItemClick(ListView(activity), ListView(activity), 1, 1L)
        val prefs = PreferenceStore(app).sharedPreferences
        waitFor { prefs.getLong("drareTraDurationSeconds", 0) == 600L && io { dao.getGoal("", day(0))!!.userGoalSetTime } == 600L }

        // Custom, the last row, opens the time picker; a cleared field counts as 0, and a goal under
        // 5 minutes is raised to 5.
        val custom = binding.timeChooser.adapter.count - 1
        binding.timeChooser.onItemClickListener.onItemClick(ListView(activity), ListView(activity), custom, custom.toLong())
        waitFor { activity.navController.currentDestination?.id == R.id.customTimePickerDialog }
        val picker = ShadowDialog.getLatestDialog()
        picker.findViewById<EditText>(R.id.text_hour).setText("")
        picker.findViewById<EditText>(R.id.text_min).setText("2")
        picker.findViewById<View>(R.id.confirm_btn).performClick()
        waitFor { prefs.getLong("drareTraDurationSeconds", 0) == 300L }

        // Reminders off then on: a daily alarm is set again.
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        binding.reminderSwitch.isChecked = false
        waitFor { alarms.scheduledAlarms.isEmpty() }
        binding.reminderSwitch.isChecked = true
        waitFor { alarms.scheduledAlarms.isNotEmpty() }
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)

        // The alarm's broadcast reaches the receiver, which posts the reminder only while today's goal is not met.
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        alarm.operation!!.send(); idle()
        assertEquals(0, notifications.allNotifications.size)
        io { dao.updateGoalSetTime("", day(0), 5000L) }
        alarm.operation!!.send(); idle()
        assertEquals(app.getString(R.string.dont_loose_reading_streak), shadowOf(notifications.getNotification(9)).contentTitle)
    }
}
