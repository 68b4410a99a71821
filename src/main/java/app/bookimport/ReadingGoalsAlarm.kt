/*
 * Schedules or clears a daily wake-up broadcast for reading-goal reminders, based on a stored
 * preference and a preferred time of day.
 */
package app.bookimport

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.database.PreferenceStore
import `in`.ralmerio.ebookreader.service.ReadingGoalsNotificationService
import java.util.Calendar

class ReadingGoalsAlarm(val preferences: PreferenceStore) {

    fun scheduleReminder(context: Context) {
        // A missing preference counts as on, so reminders are scheduled by default.
        val drareTraRemindersEnabled = preferences.sharedPreferences.getBoolean("show_reading_goal_reminders", true)

        if (drareTraRemindersEnabled) {
            val reminderTime = ReadingGoalsStore(preferences).getPreferredTime()

            // Clearing first means a changed preferred time replaces the old alarm instead of
            // adding a second one. This match depends on using the same request code 0 and the
            // same target class as below.
            cancelReminder(context)

            // Today's date at the preferred hour and minute, with seconds and milliseconds zeroed
            // so the alarm fires on the exact minute.
            val calendar = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, reminderTime.hour)
                set(Calendar.MINUTE, reminderTime.minutes)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }

            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                0,
                Intent(context, ReadingGoalsNotificationService::class.java),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
            )

            // For example, at 21:00 with a preferred time of 20:00, today's trigger has already
            // passed, so the first alarm moves to 20:00 tomorrow.
            if (calendar.timeInMillis < System.currentTimeMillis()) {
                calendar.add(Calendar.DAY_OF_YEAR, 1) // If the alarm time is before the current time, start the alarm the next day
            }

            // RTC_WAKEUP uses wall-clock time and wakes the device. After the first trigger, the
            // alarm repeats every 24 hours.
            alarmManager.setRepeating(
                AlarmManager.RTC_WAKEUP,
                calendar.timeInMillis,
                AlarmManager.INTERVAL_DAY,
                pendingIntent
            )
        } else {
            cancelReminder(context)
        }
    }

    companion object {
        /**
         * Kept in the companion so callers can cancel without a PreferenceStore instance.
         */
        fun cancelReminder(context: Context) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                0,
                Intent(context, ReadingGoalsNotificationService::class.java),
                PendingIntent.FLAG_IMMUTABLE
            )
            alarmManager.cancel(pendingIntent)
        }
    }
}
