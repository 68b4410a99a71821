/*
 * Starts MainActivity through TestApp.startMain and checks the start from outside: the bottom
 * navigation's tabs and destinations, and what the Application sets up (notification channels,
 * unique work, a scheduled alarm, a launch counter and a running server). Native graphics mode
 * lets the decor view be drawn into a real bitmap. describe walks the view tree depth first into
 * an indented text dump, and save draws the decor view into a PNG. Both feed only the first test's
 * printed and saved output, not its assertions.
 */
package `in`.ralmerio.ebookreader

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.squareup.picasso.PicassoProvider
import `in`.ralmerio.ebookreader.more.MoreFragment
import `in`.ralmerio.ebookreader.otherApps.OtherAppsFragment
import `in`.ralmerio.ereader.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment

/**
 * Starts the app as Android does (the manifest's Application, then the launcher MainActivity),
 * prints what the screen shows and saves it as target/app-start.png.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun startShowsBottomNavigationWithItsThreeTabs() {
        val activity = TestApp.startMain().get()
        val screen = describe(activity.window.decorView, 0)
        println(screen)
        save(activity.window.decorView, File("target/app-start.png"))

        // Application resolves to the app's own class in this package, not
        // android.app.Application.
        assertTrue(activity.application is Application)
        val navView = activity.findViewById<BottomNavigationView>(R.id.nav_view)
        assertEquals(listOf("Bookshelf", "Other apps", "More"),
            (0 until navView.menu.size()).map { navView.menu.getItem(it).title.toString() })
        assertEquals(R.id.navigation_bookshelf, activity.navController.currentDestination?.id)
    }

    @Test
    fun choosingATabShowsItsScreen() {
        val activity = TestApp.startMain().get()
        val navView = activity.findViewById<BottomNavigationView>(R.id.nav_view)

        // Setting selectedItemId acts like a tap on the tab, and the main looper is idled before
        // the destination is read.
        navView.selectedItemId = R.id.navigation_other_apps
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.navigation_other_apps, activity.navController.currentDestination?.id)
        // shown gives the NavHostFragment's primary navigation fragment, the screen in front.
        assertTrue(TestApp.shown(activity) is OtherAppsFragment)

        navView.selectedItemId = R.id.navigation_more
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.navigation_more, activity.navController.currentDestination?.id)
        assertTrue(TestApp.shown(activity) is MoreFragment)
    }

    @Test
    fun startSetsUpTheBackgroundWorkChannelsAndServer() {
        val activity = TestApp.startMain().get()
        val app = activity.application as Application
        val channels = app.getSystemService(android.app.NotificationManager::class.java).notificationChannels.map { it.id }
        // Compared as sets: exactly these two channels, in any order.
        assertEquals(setOf(app.getString(R.string.channel_id), app.getString(R.string.reading_goals_channel_id)), channels.toSet())
        val work = androidx.work.WorkManager.getInstance(app)
        for (name in listOf("syncWork", "daily_notifications")) {
            // single() requires exactly one work info per unique name, and the name doubles as the
            // failure message.
            assertEquals(name, androidx.work.WorkInfo.State.ENQUEUED, work.getWorkInfosForUniqueWork(name).get().single().state)
        }
        // The next scheduled alarm's PendingIntent must carry an intent aimed at the reading-goals
        // service component.
        val alarm = shadowOf(app.getSystemService(android.app.AlarmManager::class.java)).peekNextScheduledAlarm()
        assertEquals(app.packageName + "/" + `in`.ralmerio.ebookreader.service.ReadingGoalsNotificationService::class.java.name,
            shadowOf(alarm!!.operation).savedIntent.component!!.flattenToString())
        // Default shared preferences live under the package name plus _preferences; one start
        // counts one launch.
        assertEquals(1, app.getSharedPreferences(app.packageName + "_preferences", 0).getInt("launchCount", 0))
        assertTrue(app.server.isRunning)
    }

    /** The visible views, one a line, indented by depth: class, id name and text. */
    private fun describe(view: View, depth: Int): String {
        // Views that are not VISIBLE are left out together with their whole subtree.
        if (view.visibility != View.VISIBLE) return ""
        // An id with no resource entry makes getResourceEntryName throw, and runCatching turns
        // that into no name.
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }
        val line = "  ".repeat(depth) + view.javaClass.simpleName +
            (id?.let { " #$it" } ?: "") + (text?.let { " \"$it\"" } ?: "") + "\n"
        // Example: a visible FrameLayout at depth 0 holding a TextView "Hi" gives "FrameLayout",
        // then "  TextView \"Hi\"" on the next line.
        val children = (view as? ViewGroup)?.let { group ->
            (0 until group.childCount).joinToString("") { describe(group.getChildAt(it), depth + 1) }
        } ?: ""
        return line + children
    }

    private fun save(view: View, file: File) {
        // Uses the view's laid-out size. A zero width or height makes createBitmap throw, so the
        // view must already be laid out.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Creates target/ when missing. For PNG the quality 100 is ignored, since the format is
        // lossless.
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
