/*
 * Tests, under Robolectric, that AppOpenManager shows an app-open ad when the process comes to the
 * foreground, and how that ad affects the banner view model and the interstitial manager. Each
 * test builds real repositories over the test application. It replaces the Koin container with one
 * that holds only the shared InterstitialAdManager. It then creates an activity of the app's own
 * package, so that a foreground start has a host for the ad. Calls to idle() drain the main
 * looper, so posted loads and callbacks have finished before each assertion.
 */
package `in`.ralmerio.ebookreader.ads

import ads.config.RemoteConfigRepository
import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import app.database.PreferenceStore
import `in`.ralmerio.ebookreader.ads.bannerAd.BannerAdViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import upsell.PurchaseRepository

/** An activity of the app's own package: app-open ads show only over those. */
class AdHostActivity : Activity()

/** App-open ad on coming to the foreground: skip flag, premium, banner listener, interstitial pacing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppOpenManagerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val config = RemoteConfigRepository(app)
    private val purchases = PurchaseRepository(PreferenceStore(app))
    /**
     * Built before Koin starts because the module below serves this same instance, so the
     * showEnabled flag the test checks is the one the ad code changes.
     */
    private val interstitials = InterstitialAdManager(config, app, purchases, app)
    private val manager: AppOpenManager
    private val banner: BannerAdViewModel
    private val owner = ProcessLifecycleOwner.get()

    init {
        // The init block also stops Koin, so each test starts from a fresh container whatever the
        // previous test left.
        stopKoin() // the app's start has started its own container
        startKoin { modules(module { single { interstitials } }) }
        manager = AppOpenManager(app, config, purchases)
        banner = BannerAdViewModel(manager, config, purchases, interstitials)
        // The activity must exist before any onStart call; otherwise there is no app activity for
        // the ad to show over.
        Robolectric.buildActivity(AdHostActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        // Cancelling the interstitial timer keeps its scheduled work from running into the next
        // test.
        interstitials.adTimer.cancel()
        stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun shows_on_foreground_unless_skipped_hides_banner_meanwhile() {
        manager.loadAdIfNeeded()
        idle()
        assertTrue(manager.isAdAvailable())
        banner.registerAppOpenListener()
        val signals = mutableListOf<Boolean>()
        banner.hideBannerSignal.observeForever { signals += it }
        val providers = mutableListOf<Any?>()
        banner.bannerStateLiveData.observeForever { providers += it }

        // A load marked as in flight is the skip case: onStart must return without showing
        // anything.
        manager.isLoadingAd = true
        manager.onStart(owner)
        assertNull(ShadowDialog.getLatestDialog())
        assertFalse(manager.isShowingAd)

        manager.isLoadingAd = false
        // Set to true first, so the assertion below proves that the app-open show turned it off.
        interstitials.showEnabled = true
        manager.onStart(owner)
        idle()
        assertTrue(manager.isShowingAd)
        assertEquals(listOf(true), signals)
        assertFalse("interstitial waits after an app-open ad", interstitials.showEnabled)

        // Dismissing the shown dialog stands for the user closing the ad. The ad's close path
        // should then clear isShowingAd, re-post the banner state and start loading the next ad.
        ShadowDialog.getLatestDialog().dismiss()
        idle()
        assertFalse(manager.isShowingAd)
        assertEquals("banner provider re-posted", 2, providers.size)
        assertNotNull("next app-open ad loaded", manager.appOpenAd)
    }

    @Test
    fun premium_user_gets_no_app_open_ad() {
        manager.loadAdIfNeeded()
        idle()
        // Premium is switched on after an ad has loaded, so the test checks that showing is
        // blocked, not just loading.
        purchases.premiumState.value = true
        manager.onStart(owner)
        idle()
        assertNull(ShadowDialog.getLatestDialog())
        assertFalse(manager.isAdEnabled())
    }
}
