/*
 * Starts the app through TestApp and checks its ad behaviour from outside. Koin's global container
 * gives access to InterstitialAdManager and AppOpenManager, and RevenueCat's test hook grants or
 * clears the premium entitlement. Before each test, the process lifecycle owner is rebound to the
 * current Application. After each test, entitlements are emptied. Going to the background is
 * simulated by stopping the activity, letting a second of main-looper time pass and restarting it.
 * Book opening is observed through the intents the main activity starts, polled because it
 * completes off the main thread.
 */
package `in`.ralmerio.ebookreader.ads

import `in`.ralmerio.ebookreader.TestApp
import `in`.ralmerio.ebookreader.TestApp.card
import `in`.ralmerio.ebookreader.TestApp.idle
import `in`.ralmerio.ebookreader.TestApp.startMain
import `in`.ralmerio.ebookreader.TestApp.books
import `in`.ralmerio.ebookreader.TestApp.shelf
import `in`.ralmerio.ebookreader.TestApp.waitFor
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
import app.ads.AdRefreshTask
import `in`.ralmerio.ereader.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The ad jobs from the app's start: interstitial before opening a book, banner on the main screen,
 * app-open ad on return to the foreground, none for a premium user.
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
        // Reads androidx startup's singleton and its context. If they already belong to this
        // test's Application, startup attached the owner to it and no reset is needed.
        val initializer = AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.get(null) as AppInitializer?
        val context = AppInitializer::class.java.getDeclaredField("mContext").apply { isAccessible = true }
        if (initializer != null && context.get(initializer) == app) return
        // Resets the owner to a never-started state: zero started and resumed activities, pause
        // and stop marked as sent, and a new registry. It is then attached to this Application.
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
        // The calls follow the lifecycle order ActivityController needs. One second of looper time
        // in between lets delayed background callbacks run before the return.
        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        controller.restart().start().resume()
        idle()
    }

    /** Waits for the book to open (off the main thread). */
    private fun readerStarted(activity: MainActivity, tries: Int = 100): Boolean {
        // Polls up to tries times, 100 ms apart: 100 tries wait about 10 s, 3 tries about 0.3 s.
        repeat(tries) {
            if (TestApp.readerStarted(activity) != null) return true
            Thread.sleep(100)
        }
        return false
    }

    @Test
    fun opening_a_book_shows_the_interstitial_first_when_the_pacing_allows() {
        val activity = startMain().get()
        // The shelf fills off the main thread, so the test waits first for a book row, then for
        // the shelf's feed items.
        waitFor { books().isNotEmpty() }
        val book = books().first()
        waitFor { shelf(activity).viewModel.buildFeedItems().isNotEmpty() }
        val ads = GlobalContext.get().get<InterstitialAdManager>()
        // Within the first wait: the book opens with no ad.
        card(activity, book.title).performClick()
        assertTrue(readerStarted(activity))
        // The wait has passed: the loading dialog, then the ad; the book opens once it is closed.
        AdRefreshTask(ads).run()
        card(activity, book.title).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // 1.5 s of looper time lets the loading dialog give way to the ad, which is then the
        // latest dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        val ad = ShadowDialog.getLatestDialog()
        assertTrue("the ad is up", ad.isShowing)
        // No reader start within about 0.3 s shows the open is held back while the ad is up.
        assertFalse("the book waits for the ad", readerStarted(activity, 3))
        ad.dismiss()
        assertTrue(readerStarted(activity))
        // Right after an ad: none, the book opens at once.
        card(activity, book.title).performClick()
        // No new dialog was shown: the latest is still the dismissed ad.
        assertTrue(ShadowDialog.getLatestDialog() === ad)
        assertTrue(readerStarted(activity))
    }

    @Test
    fun banner_shows_on_the_main_screen() {
        val activity = startMain().get()
        val slot = bannerSlot(activity)
        assertEquals(View.VISIBLE, slot.visibility)
        // The slot's first child is a container whose own children are the loaded banner.
        assertTrue("a loaded banner in the slot", (slot.getChildAt(0) as ViewGroup).childCount > 0)
    }

    @Test
    fun app_open_ad_shows_on_return_to_the_foreground() {
        val controller = startMain()
        val appOpen = GlobalContext.get().get<AppOpenManager>()
        // An app-open ad is already loaded right after start, before any return to the foreground.
        assertTrue(appOpen.isAdAvailable())
        assertFalse(appOpen.isShowingAd)
        toBackgroundAndBack(controller)
        assertTrue(appOpen.isShowingAd)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // The banner slot is emptied while the app-open ad shows and refilled once it is
        // dismissed.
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
        // For a premium user, the slot is GONE rather than merely empty.
        assertEquals(View.GONE, bannerSlot(controller.get()).visibility)
        toBackgroundAndBack(controller)
        assertFalse(GlobalContext.get().get<AppOpenManager>().isShowingAd)
        // Passes when no dialog was ever shown (null) or when the latest one is not showing.
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
    }
}
