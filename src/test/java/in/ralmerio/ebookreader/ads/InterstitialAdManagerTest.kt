/*
 * Tests InterstitialAdManager's pacing, its fallback order across ad networks, its timer across
 * process foreground changes and its premium rule. Each test goes through open(), which calls
 * showWithLoadingDialog and returns whether an ad path was taken; the action's runs are counted in
 * opened. Running AdRefreshTask(manager) by hand stands for the pacing timer firing, and that is
 * what makes the next open() show an ad. Remote config defaults turn networks off to force the
 * fallback.
 */
package `in`.ralmerio.ebookreader.ads

import ads.config.RemoteConfigRepository
import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import app.ads.AdRefreshTask
import app.database.PreferenceStore
import com.appodeal.ads.Appodeal
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import upsell.PurchaseRepository
import java.time.Duration

/** Pacing, network order and premium rules of the interstitial before an action (opening a book). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InterstitialAdManagerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val config = RemoteConfigRepository(app)
    private val purchases = PurchaseRepository(PreferenceStore(app))
    private val manager = InterstitialAdManager(config, app, purchases, app)
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Counts how many times the action has run; tests reset it to 0 before each step that asserts
     * it ran exactly once.
     */
    private var opened = 0

    @After
    fun tearDown() = manager.adTimer.cancel()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns true only when the loading dialog and ad path is taken; on false the action has
     * already run synchronously.
     */
    private fun open() = manager.showWithLoadingDialog(activity) { opened++ }

    /** The loading dialog, then after 1.5 s the ad; the action runs once the ad is closed. */
    private fun showAndCloseAd() {
        assertTrue(open())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(0, opened)
        // Advancing the main looper by the dialog's delay makes the ad's own dialog the latest
        // one, so the next line closes the ad rather than the loading dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        ShadowDialog.getLatestDialog().dismiss()
        idle()
        assertEquals(1, opened)
    }

    @Test
    fun paced_by_first_wait_and_refresh_interval() {
        manager.loadAdmobInterstitial()
        idle()
        assertNotNull(manager.admobAd)
        // Before the first wait has passed: no ad, the action runs at once.
        assertFalse(open())
        assertEquals(1, opened)
        opened = 0
        // Running the refresh task directly stands for the timer firing; it allows the next open()
        // to show an ad.
        AdRefreshTask(manager).run()
        showAndCloseAd()
        // Closing an ad should have started loading the next one.
        assertNotNull("next ad preloaded", manager.admobAd)
        // Right after an ad: none until the refresh interval has passed.
        opened = 0
        assertFalse(open())
        assertEquals(1, opened)
        opened = 0
        AdRefreshTask(manager).run()
        showAndCloseAd()
    }

    @Test
    fun admob_then_applovin_then_appodeal() {
        manager.loadAdmobInterstitial()
        idle()
        assertNotNull(manager.admobAd)
        assertNull(manager.applovinAd)

        val remote = FirebaseRemoteConfig.getInstance()
        // With AdMob disabled and its cached ad cleared, the next load must fall through to
        // AppLovin and leave admobAd null.
        remote.setDefaultsAsync(mapOf("enable_admob_interstitial" to false))
        manager.admobAd = null
        manager.loadAdmobInterstitial()
        idle()
        assertNull(manager.admobAd)
        assertTrue(manager.applovinAd!!.isReady)
        AdRefreshTask(manager).run()
        showAndCloseAd()

        remote.setDefaultsAsync(mapOf("enable_applovin_interstitial" to false))
        manager.applovinAd = null
        // Appodeal is set up for interstitials only after both other networks are off, so it is
        // the sole source for the third show.
        Appodeal.initialize(activity, "key", Appodeal.INTERSTITIAL)
        idle()
        manager.loadAdmobInterstitial()
        idle()
        assertNull(manager.admobAd)
        assertNull(manager.applovinAd)
        // Reset because the second showAndCloseAd left opened at 1 and the third asserts exactly 1
        // again.
        opened = 0
        AdRefreshTask(manager).run()
        showAndCloseAd()
    }

    /** The timer stopped in the background runs again in the foreground, also with no app-open ad shown. */
    @Test
    fun pacing_runs_again_back_in_the_foreground() {
        // A short first wait, so the real-time sleep below outlasts it.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("first_interstitial_wait" to 1L))
        // An unsafe registry allows state changes without main-thread checks. With the manager
        // added as an observer, each state change reaches its lifecycle callbacks.
        val process = LifecycleRegistry.createUnsafe(ProcessLifecycleOwner.get()).apply { addObserver(manager) }
        process.currentState = Lifecycle.State.STARTED
        manager.restartTimer(60_000) // an ad was just shown
        // CREATED then STARTED is a trip to the background and back; the second start must
        // reschedule the timer that the 60-second restart would otherwise hold back.
        process.currentState = Lifecycle.State.CREATED
        process.currentState = Lifecycle.State.STARTED
        // A real wall-clock wait rather than looper idling, because the timer is not driven by the
        // main looper.
        Thread.sleep(1500)
        assertTrue(manager.showEnabled)
    }

    @Test
    fun premium_user_gets_no_interstitial() {
        manager.loadAdmobInterstitial()
        idle()
        AdRefreshTask(manager).run()
        // Premium is set after the refresh, so without it an ad would show.
        purchases.premiumState.value = true
        assertFalse(open())
        assertEquals(1, opened)
        manager.loadAdmobInterstitial()
        // While premium is on, asking for a load leaves no AdMob ad held.
        assertNull(manager.admobAd)
        // The elvis covers the case where no dialog was ever created.
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing ?: false)
    }
}
