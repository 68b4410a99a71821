package `in`.ralmerio.ebookreader.drareTra

import analytics.AnalyticsTracker
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.bookimport.ReadingGoalsAlarm
import app.bookimport.ReadingGoalsStore
import app.database.PreferenceStore
import app.di.ProvideBookDatabase
import app.di.ReaderViewModelFactory
import app.draretra.GoalRepository
import app.draretra.ReadingGoalsRepository
import app.more.goals.DrareTraViewModel
import `in`.ralmerio.ebookreader.db.BookDatabase
import `in`.ralmerio.ebookreader.more.models.GoalInfo
import `in`.ralmerio.ebookreader.service.ReadingGoalsNotificationService
import java.util.Calendar
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The reading-goal screen: streaks, the week, a preset goal, the reminder switch and the reminder itself. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoalScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val worker = Executors.newSingleThreadExecutor()
    private lateinit var db: BookDatabase

    @Before
    fun start() {
        val koin = startKoin {
            androidContext(app)
            modules(module {
                single<BookDatabase> { ProvideBookDatabase.instance.invoke(this, it) }
                single { get<BookDatabase>().userGoalDao() }
                single { get<BookDatabase>().remoteSyncMetadataDao() }
                single { PreferenceStore(app) }
                single<ReadingGoalsRepository> { GoalRepository(get(), get(), get()) }
                single<AnalyticsTracker> {
                    object : AnalyticsTracker {
                        override fun trackScreen(screen: String) {}
                        override fun trackSearch(query: String) {}
                        override fun trackSelectContent(action: String) {}
                        override fun trackNoResults(title: String) {}
                    }
                }
                factory { ReadingGoalsStore(get()) }
                factory { ReadingGoalsAlarm(get()) }
                viewModel<DrareTraViewModel>(definition = ReaderViewModelFactory.instance)
            })
        }.koin
        db = koin.get()
    }

    @After
    fun stop() {
        stopKoin()
        worker.shutdown()
    }

    private fun day(offset: Int) = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_YEAR, offset)
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.time

    /** Room answers LiveData from its own executor: idle the main looper until [done]. */
    private fun settle(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(30)
        }
    }

    @Test
    fun streaksWeekPresetGoalAndReminder() {
        val dao = db.userGoalDao()
        // Newest first: today and yesterday done, two days ago missed, the three days before done.
        val done = listOf(0, -1, -3, -4, -5)
        worker.submit { dao.insertGoals(ArrayList((0 downTo -5).map { GoalInfo("", day(it), if (it in done) 900 else 100, 900) })) }.get()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = GoalFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val binding = fragment.binding
        settle { binding.currentStreakText.text.isNotEmpty() && binding.weeklyProgress.completedDaysText.text.isNotEmpty() }
        assertEquals("2", binding.currentStreakText.text.toString())
        assertEquals("3", binding.longestStreakText.text.toString())
        assertEquals("5/7", binding.weeklyProgress.completedDaysText.text.toString())
        assertEquals("100%", binding.tvProgress.text.toString())
        assertEquals("20:00", binding.goalTimeText.text.toString())

        // The second row of the dropdown (10 minutes) becomes the goal, today's included.
        assertEquals("10 minutes ", binding.timeChooser.adapter.getItem(1))
        binding.timeChooser.onItemClickListener.onItemClick(ListView(activity), ListView(activity), 1, 1L)
        val prefs = PreferenceStore(app).sharedPreferences
        settle { prefs.getLong("drareTraDurationSeconds", 0) == 600L }
        assertEquals(600L, prefs.getLong("drareTraDurationSeconds", 0))
        assertEquals(600L, worker.submit<Long> { dao.getGoal("", day(0))!!.userGoalSetTime }.get())

        // Reminders off then on: a daily alarm is set again.
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        binding.reminderSwitch.isChecked = false
        settle { alarms.scheduledAlarms.isEmpty() }
        assertEquals(0, alarms.scheduledAlarms.size)
        binding.reminderSwitch.isChecked = true
        settle { alarms.scheduledAlarms.isNotEmpty() }
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.scheduledAlarms[0].interval)

        // The reminder is posted only while today's goal is not met.
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        ReadingGoalsNotificationService().onReceive(app, Intent())
        assertEquals(0, notifications.allNotifications.size)
        worker.submit { dao.updateGoalSetTime("", day(0), 5000L) }.get()
        ReadingGoalsNotificationService().onReceive(app, Intent())
        assertEquals(1, notifications.allNotifications.size)
    }
}
