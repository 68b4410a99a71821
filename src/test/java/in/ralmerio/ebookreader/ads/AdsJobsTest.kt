package `in`.ralmerio.ebookreader.ads

import `in`.ralmerio.ebookreader.TestApp.idle
import `in`.ralmerio.ebookreader.TestApp.startMain
import com.squareup.picasso.PicassoProvider
import org.robolectric.shadows.ShadowEnvironment
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import com.revenuecat.purchases.Purchases
import `in`.ralmerio.ebookreader.MainActivity
import `in`.ralmerio.ebookreader.bookshelf.BookshelfViewModel
import app.ads.AdRefreshTask
import app.database.BookDao
import org.koin.androidx.viewmodel.ext.android.getViewModel
import `in`.ralmerio.ereader.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The ad jobs from the app's start: interstitial before opening a book, banner on the main screen,
 * app-open ad on return to the foreground, none for a premium user.
 * Pending (src/test/pending): MainActivity, Application and BannerAdFragment are not yet in the
 * build on this branch; move to src/test/java once the start branch runs MainActivity.
 */
@RunWith(RobolectricTestRunner::class)
class AdsJobsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Robolectric keeps static state between tests where a device starts a new process; androidx
     * startup attaches ProcessLifecycleOwner to the first test's Application only. Give this
     * test's Application a fresh one.
     */
    @Before
    fun newProcessLifecycle() {
        val initializer = AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.get(null) as AppInitializer?
        val context = AppInitializer::class.java.getDeclaredField("mContext").apply { isAccessible = true }
        if (initializer != null && context.get(initializer) == app) return
        val owner = ProcessLifecycleOwner.get() as ProcessLifecycleOwner
        fun set(name: String, value: Any) = ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        set("startedCounter", 0); set("resumedCounter", 0); set("pauseSent", true); set("stopSent", true)
        set("registry", LifecycleRegistry(owner))
        ProcessLifecycleOwner::class.java.getDeclaredMethod("attach\$lifecycle_process_release", android.content.Context::class.java)
            .invoke(owner, app)
    }

    @After
    fun unpaid() = Purchases.setActiveEntitlementsForTest(emptySet())

    private fun bannerSlot(activity: MainActivity) = activity.findViewById<ViewGroup>(R.id.admob_banner_ad_container)

    private fun toBackgroundAndBack(controller: ActivityController<MainActivity>) {
        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        controller.restart().start().resume()
        idle()
    }

    /** Waits for the book to open (off the main thread), returns the started activity's class. */
    private fun startedActivity(activity: MainActivity): String? {
        repeat(50) {
            idle()
            shadowOf(activity).nextStartedActivity?.let { return it.component?.className }
            Thread.sleep(100)
        }
        return null
    }

    @Test
    fun banner_shows_on_the_main_screen() {
        val activity = startMain().get()
        val slot = bannerSlot(activity)
        assertEquals(View.VISIBLE, slot.visibility)
        assertTrue("a loaded banner in the slot", (slot.getChildAt(0) as ViewGroup).childCount > 0)
    }

    @Test
    fun app_open_ad_shows_on_return_to_the_foreground() {
        val controller = startMain()
        val appOpen = GlobalContext.get().get<AppOpenManager>()
        assertTrue(appOpen.isAdAvailable())
        assertFalse(appOpen.isShowingAd)
        toBackgroundAndBack(controller)
        assertTrue(appOpen.isShowingAd)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("banner emptied while it shows", 0, bannerSlot(controller.get()).childCount)
        ShadowDialog.getLatestDialog().dismiss()
        idle()
        assertFalse(appOpen.isShowingAd)
        assertTrue("banner back", bannerSlot(controller.get()).childCount > 0)
    }

    @Test
    fun premium_user_gets_no_ads() {
        Purchases.setActiveEntitlementsForTest(setOf("premium"))
        val controller = startMain()
        assertEquals(View.GONE, bannerSlot(controller.get()).visibility)
        toBackgroundAndBack(controller)
        assertFalse(GlobalContext.get().get<AppOpenManager>().isShowingAd)
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
    }
}
