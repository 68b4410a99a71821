/*
 * Holds three untyped values and reads them in a different role for each callback. For a
 * review-info task they are a review prompt, a review manager and an activity. For a database
 * transaction they are a resource and two SQL strings. The sink consumer ignores them. Each method
 * casts the fields itself, so an instance only suits the callback it was built for.
 */
package app.tasks

import android.app.Activity
import android.database.sqlite.SQLiteDatabase
import com.applovin.exoplayer2.a.a0_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import config.DebugFlags
import listeners.ListenerSet
import logging.AppLogger
import output.Sink
import review.ReviewPrompt

class TaskCallback(
  val first: Any?,
  val second: Any?,
  val third: Any?
) : Resource.Transaction<Any?, Any?>, ListenerSet.Consumer<Sink>, OnCompleteListener<ReviewInfo> {
  override fun onComplete(task: Task<ReviewInfo>) {
    // A field of the wrong type fails here with ClassCastException.
    val appReviewPrompt = first as ReviewPrompt
    val reviewManager = second as ReviewManager
    val appReviewActivity = third as Activity
    if (task.isSuccessful) {
      if (DebugFlags.enabled) {
        if (AppLogger.loggers.size > 0) {
          AppLogger.root.logMessage("Launch review flow")
        }
      }
      appReviewPrompt.prefs.putBoolean("didAlreadyRequestAppReviewOnce", true)
      appReviewPrompt.prefs.putInt(0, "launchCount")
      appReviewPrompt.requested = true
      val reviewInfo = task.result
      reviewManager.launchReviewFlow(appReviewActivity, reviewInfo)
    } else {
      val throwable = Throwable("Could not request review")
      if (DebugFlags.enabled) {
        if (AppLogger.loggers.size > 0) {
          AppLogger.root.logThrowable(throwable)
        }
      }
    }
  }
  override fun apply(database: Any?): Nothing? {
    val store = first as Resource
    val managedEventsStatement = second as String
    val missedEventsQuery = third as String
    (database as SQLiteDatabase).compileStatement(managedEventsStatement).execute()
    Resource.forEachRow(database.rawQuery(missedEventsQuery, null), a0_2(store, 2))
    // Runs after the missed-events rows are processed and drops events with 16 or more attempts.
    database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute()
    return null
  }
  override fun invoke(sink: Sink) {
    // Buffered output is flushed and committed while the sink is still open, before it is closed.
    sink.flush()
    sink.commit()
    sink.close()
  }}
