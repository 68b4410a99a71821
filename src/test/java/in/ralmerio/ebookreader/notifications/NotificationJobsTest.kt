/*
 * Checks notifications under Robolectric: the daily notification worker that a normal start
 * enqueues as unique work, run here by hand with WorkerParameters built in the test, and the
 * Firebase messaging service's logging. The first test marks the shelf's first book as just opened
 * so the notification names a known book, then starts MainActivity with the notification's tap
 * intent and waits for the reader on that book. The second test plants a Timber tree to collect
 * what the service logs.
 */
package `in`.ralmerio.ebookreader.notifications

import `in`.ralmerio.ebookreader.TestApp.readerStarted
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.firebase.messaging.RemoteMessage
import `in`.ralmerio.ebookreader.TestApp.app
import `in`.ralmerio.ebookreader.TestApp.books
import `in`.ralmerio.ebookreader.TestApp.startMain
import `in`.ralmerio.ebookreader.TestApp.waitFor
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import timber.log.Timber

/** The daily "today's reading" notification scheduled at the app's start, and push messages. */
@RunWith(RobolectricTestRunner::class)
class NotificationJobsTest {

    @Test
    fun theDailyNotificationShowsTheLastOpenedBookAndItsTapOpensIt() {
        startMain()
        waitFor { books().isNotEmpty() }
        val book = books().first()
        // Room needs a background thread, hence Dispatchers.IO; the current time makes this book
        // the most recently opened.
        runBlocking(Dispatchers.IO) { app.bookRepository.bookDao.updateLastOpened(System.currentTimeMillis(), book.identifier) }

        // The work the start enqueued, run now by WorkManager's factory instead of at 07:00.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("daily_notifications").get().single()
        // One single-thread executor serves as both the background executor and the task executor,
        // so the worker runs off the main thread.
        val io = Executors.newSingleThreadExecutor()
        // Empty input data and run attempt 1; the progress and foreground updaters hand back
        // futures that are never set.
        val params = WorkerParameters(work.id, Data.EMPTY, work.tags, WorkerParameters.RuntimeExtras(), 1, io,
            WorkManagerTaskExecutor(io), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> SettableFuture.create<Void>() },
            ForegroundUpdater { _, _, _ -> SettableFuture.create<Void>() })
        // Builds the worker by class name through WorkManager's default factory, as WorkManager
        // itself would, then runs it and blocks on its result.
        val worker = WorkerFactory.getDefaultWorkerFactory().createWorkerWithDefaultFallback(app, NotificationWorker::class.java.name, params)
        assertEquals(ListenableWorker.Result.success(), worker!!.startWork().get())

        // The notification is fetched by the tag "tag" and id 100 it is posted under.
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification("tag", 100)
        assertEquals(book.title, shadowOf(notification).contentText)
        // savedIntent is the intent inside the PendingIntent, which must carry the book's
        // identifier under notification_book_id.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(book.identifier, tap.getStringExtra("notification_book_id"))
        val tapped = startMain(tap).get()
        waitFor { readerStarted(tapped, book.identifier) != null }
    }

    @Test
    fun pushTokensAndMessagesAreLogged() {
        // The manifest must register FCMService for the messaging event, checked by querying this
        // package's services for that action.
        val service = app.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0).single()
        assertEquals(FCMService::class.java.name, service.serviceInfo.name)
        val logged = mutableListOf<String>()
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logged += message }
        })
        // setupService creates the service through Robolectric so its callbacks can be called
        // directly.
        val fcm = Robolectric.setupService(FCMService::class.java)
        fcm.onNewToken("t0k3n")
        val message = RemoteMessage("sender", mapOf("title" to "New books"))
        fcm.onMessageReceived(message)
        // Two log lines in order: one for the new token, then one for the message.
        assertEquals(listOf("new token t0k3n", "onMessageReceived $message"), logged)
    }
}
