/*
 * Posts a reading-goal reminder each time the broadcast arrives. Work runs on Dispatchers.IO
 * inside runBlocking, so onReceive returns only after the notification is posted. It loads or
 * creates today's goal for the signed-in user, stops if the goal is complete, and otherwise
 * formats the remaining time into the text. It then shows a notification that reopens MainActivity
 * and records an analytics event. Dependencies come from Koin through KoinComponent.get.
 */
package `in`.ralmerio.ebookreader.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import analytics.AnalyticsTracker
import androidx.core.app.NotificationCompat
import com.google.firebase.auth.FirebaseAuth
import config.DebugFlags
import `in`.ralmerio.ebookreader.MainActivity
import `in`.ralmerio.ereader.R
import app.database.PreferenceStore
import app.draretra.ReadingGoalsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import logging.AppLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.bookimport.DurationFormatter

class ReadingGoalsNotificationService : BroadcastReceiver(), KoinComponent {
    override fun onReceive(context: Context, intent: Intent?) {
        debugLog("onReceive DrareTraNotificationService")

       // runBlocking keeps the receiver alive until the repository, notification and analytics
       // calls have finished.
       runBlocking(Dispatchers.IO) {
           debugLog("Execute reading goal notification code")

           val readingGoalsRepository = get<ReadingGoalsRepository>()

           val firebaseAuth = FirebaseAuth.getInstance()
           // With no signed-in user the goal is looked up under an empty id rather than skipped.
           val currentUserId = firebaseAuth.currentUser?.uid ?:""

           val goalInfo = readingGoalsRepository.getOrCreateTodayGoal(currentUserId)
           // A null goalInfo is not treated as completed, so it falls through to the reminder with
           // the stored duration.
           if(goalInfo?.isGoalCompleted() == true)
               // return@runBlocking leaves only the block passed to runBlocking. A completed goal posts no
               // reminder.
               return@runBlocking

           // Goal set time minus time read, for example 1200 − 300 = 900. With no goal info, the
           // stored drareTraDurationSeconds is used, or 900 if it is unset.
           val remainingTime = goalInfo?.let {
               it.userGoalSetTime -  it.totalReadingTime
           } ?: run {
               get<PreferenceStore>().sharedPreferences.getLong("drareTraDurationSeconds", 900L)
           }

           val timeRemaining = DurationFormatter().formatDuration(remainingTime)
           // The formatted remaining time fills the placeholder in goal_incomplete_message.
           val title = context.resources.getString(R.string.goal_incomplete_message, timeRemaining)
           val message = context.resources.getString(R.string.dont_loose_reading_streak)

           // Android 12 and later require every PendingIntent to declare mutability; this one
           // needs no changes after creation.
           val flags = PendingIntent.FLAG_IMMUTABLE
           val contentIntent = Intent(context, MainActivity::class.java).let { intent ->
               intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
               PendingIntent.getActivity(context, 0, intent, flags)
           }

           // The channel given here is overridden by setChannelId below, so the resource value is
           // the channel actually used.
           val builder = NotificationCompat.Builder(context, "RalmerioNotification")
               .setSmallIcon(R.drawable.book_notification_icon)
               .setContentTitle(message)
               .setContentText(title)
               .setPriority(NotificationCompat.PRIORITY_DEFAULT)
               .setChannelId(context.resources.getString(R.string.reading_goals_channel_id))
               .setContentIntent(contentIntent)
               .setAutoCancel(true)
               .setDefaults(NotificationCompat.DEFAULT_ALL)

           with(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager) {
               // A fixed notification id makes each new reminder replace the previous one rather
               // than stacking.
               notify(9, builder.build())
           }

           // The event is logged only after a notification was posted, never when the goal is
           // already complete.
           val analyticsTracker = get<AnalyticsTracker>()
           analyticsTracker.logEvent("goal_reminder_notification_shown")

           debugLog("notify done for reading goal notification code")
       }
    }

    private fun debugLog(message: String) {
        // Messages are logged only when logging is enabled and a logger tree is planted.
        if (DebugFlags.loggingEnabled) {
            if (AppLogger.trees.size > 0) {
                AppLogger.log(message)
            }
        }
    }
}
