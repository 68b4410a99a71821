/*
 * A WorkManager job that posts a daily reading notification with fallback text. If the book DAO
 * returns any recent book, the notification uses that book's title and its cover as a big picture,
 * and the tap intent to MainActivity carries the book's identifier. The notification is posted
 * under a fixed tag and id, an analytics event is recorded, and success is always returned.
 */
package `in`.ralmerio.ebookreader.notifications

import analytics.AnalyticsTracker

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import app.bookshelf.BookRepository

import config.DebugFlags

import di.ServiceLocator

import `in`.ralmerio.ebookreader.MainActivity
import `in`.ralmerio.ebookreader.model.Book
import `in`.ralmerio.ereader.R

import java.util.UUID

import logging.AppLogger

import org.koin.core.component.get

class NotificationWorker(val appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        if (DebugFlags.enabled) {
            if (AppLogger.trees.size > 0) {
                AppLogger.log("dowork for notification")
            }
        }

        // This locator resolves both BookRepository and AnalyticsTracker below.
        val serviceLocator = ServiceLocator()
        val context = appContext

        val intent = Intent(context, MainActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        var bodyText = context.getString(R.string.fallback_notification_test)
        val titleText = context.getString(R.string.today_reading)

        val builder = NotificationCompat.Builder(
            context,
            context.getString(R.string.channel_id)
        )
        val bigIcon = R.mipmap.ic_launcher
        builder.setSmallIcon(R.drawable.library)
        // decodeResource returns null when the resource cannot be decoded as a bitmap, so the
        // large icon is optional.
        val largeIconBitmap: Bitmap? = BitmapFactory.decodeResource(context.resources, bigIcon)
        if (largeIconBitmap != null) {
            builder.setLargeIcon(largeIconBitmap)
        }


        val bookRepository = serviceLocator.get<BookRepository>()
        // The same query runs twice, once to test emptiness and once to take its first book.
        if (bookRepository.bookDao.getRecentBooksExcludingList("{}").isNotEmpty()) {
            val book: Book = bookRepository.bookDao.getRecentBooksExcludingList("{}").first()
            if (DebugFlags.enabled) {
                if (AppLogger.trees.size > 0) {
                    AppLogger.log("latest book $book")
                }
            }
            bodyText = book.title
            intent.putExtra(
                "notification_book_id",
                book.identifier
            )
            // PendingIntent matching ignores extras but compares actions. A random action
            // therefore stops request code 100 from reusing an earlier PendingIntent that carries
            // an older book id.
            intent.setAction(UUID.randomUUID().toString())
            val bigPictureStyle = NotificationCompat.BigPictureStyle()
            val bigPicture = book.coverImageBitmap(context)
            bigPictureStyle.bigPicture(bigPicture)
            builder.setStyle(bigPictureStyle)
        }

        builder.setContentTitle(titleText)
        builder.setContentText(bodyText)
        builder.setContentIntent(
            PendingIntent.getActivity(
                context,
                100,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        )
        builder.setAutoCancel(true)
        builder.setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_LIGHTS)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as
                NotificationManager
        // Reusing tag "tag" and id 100 replaces any earlier notification from this worker instead
        // of adding another.
        notificationManager.notify("tag", 100, builder.build())

        if (DebugFlags.enabled) {
            if (AppLogger.trees.size > 0) {
                AppLogger.log("should present notification")
            }
        }

        val analyticsTracker: AnalyticsTracker = serviceLocator.get()
        analyticsTracker.trackEvent("Show daily notification")

        // Success is reported whether or not a recent book was found.
        return Result.success()
    }
}
