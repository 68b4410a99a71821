/*
 * Decides which ad network fills the banner slot and exposes that choice as LiveData for the
 * fragment. The first provider comes from purchase status and remote config flags; afterwards each
 * provider's listener posts the next one on a load failure, giving the chain AdMob, then AppLovin,
 * then Appodeal, which ends there. As the app open ad listener it posts a hide signal when such an
 * ad is about to show and re-emits the current provider after it is dismissed so the banner loads
 * again. The fragment registers and clears that listener around its own lifecycle.
 */
package `in`.ralmerio.ebookreader.ads.bannerAd

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import config.DebugFlags
import ads.config.RemoteConfigRepository as ConfigsRepository
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.appodeal.ads.BannerCallbacks
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import logging.AppLogger
import `in`.ralmerio.ebookreader.ads.AppOpenManager
import `in`.ralmerio.ebookreader.ads.InterstitialAdManager
import app.ads.AppOpenListener
import upsell.PurchaseRepository
import xb.SingleLiveEvent

/**
 * appOpenManager is the only constructor argument kept as a property; the repositories are read
 * during construction.
 */
class BannerAdViewModel(
    private val appOpenManager: AppOpenManager,
    configsRepository: ConfigsRepository,
    purchaseRepository: PurchaseRepository,
    interstitialAdManager: InterstitialAdManager
) : ViewModel(), AppOpenListener {

    /**
     * listener is typed Any because each network takes a different callback type; the fragment
     * casts it to the type its branch expects.
     */
    interface BannerProvider {
        val listener: Any
    }

    /**
     * Chosen once, in this order: premium gives null, then AdMob if enabled and the country is not
     * blocked, then AppLovin under the same check, else Appodeal. A non premium user with
     * enable_admob_banner false and enable_applovin_banner true in an unblocked country starts on
     * AppLovin; a non premium user in a blocked country starts on Appodeal.
     */
    private val bannerState: MutableLiveData<BannerProvider?> = MutableLiveData<BannerProvider?>().apply {
        value = when {
            purchaseRepository.premium.value -> null
            configsRepository.getBoolean("enable_admob_banner")
                    && !configsRepository.isCountryBlocked() -> AdmobProvider()
            configsRepository.getBoolean("enable_applovin_banner")
                    && !configsRepository.isCountryBlocked() -> {
                // Nothing is thrown; the Throwable only makes the AppLovin start show up in error
                // logs.
                val error = Throwable("Admob banner is not enabled hence show Applovin")
                if (DebugFlags.loggingEnabled && AppLogger.trees.size > 0) {
                    AppLogger.logError(error)
                }
                ApplovinProvider()
            }
            else -> AppodealProvider()
        }
    }

    /**
     * Read only view for the fragment; only this class posts new providers.
     */
    val bannerStateLiveData: LiveData<BannerProvider?> = bannerState

    val hideBannerSignal = SingleLiveEvent<Boolean>()
    /**
     * Follows later changes in purchase status, whereas bannerState reads the premium flag only
     * once.
     */
    val bannerVisible = purchaseRepository.premium
        .asLiveData()

    fun registerAppOpenListener() {
        if (DebugFlags.loggingEnabled && AppLogger.trees.size > 0) {
            AppLogger.log("Register app open event listener")
        }
        // The manager holds one listener, so this replaces any set before.
        appOpenManager.appOpenListener = this
    }

    fun clearAppOpenListener() {
        if (DebugFlags.loggingEnabled && AppLogger.trees.size > 0) {
            AppLogger.log("Deregister app open event listener")
        }
        appOpenManager.appOpenListener = null
    }

    override fun onAppOpenAdShowing() {
        if (DebugFlags.loggingEnabled && AppLogger.trees.size > 0) {
            AppLogger.log("will show app open ad, hide banner ad")
        }
        // postValue accepts calls from any thread; observers receive the value on the main thread.
        hideBannerSignal.postValue(true)
    }

    override fun onAppOpenAdDismissed() {
        if (DebugFlags.loggingEnabled && AppLogger.trees.size > 0) {
            AppLogger.log("did dismiss app open ad, show banner ad")
        }
        // Posting the current provider again reruns the fragment's observer, which reattaches and
        // reloads that banner; a null value is posted again and nothing shows.
        bannerState.postValue(bannerStateLiveData.value)
    }

    /**
     * Inner so its listener can post to bannerState; each read of listener builds a new
     * AdmobListener.
     */
    inner class AdmobProvider : BannerProvider {
        override val listener: Any
            get() = AdmobListener()

        inner class AdmobListener : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                if (DebugFlags.loggingEnabled && AppLogger.trees.size > 0) {
                    AppLogger.log("Admob banner load ad error $adError")
                }
                // An AdMob load failure hands the slot to AppLovin; a successful load only logs.
                bannerState.postValue(ApplovinProvider())
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                if (DebugFlags.loggingEnabled && AppLogger.trees.size > 0) {
                    AppLogger.log("Admob banner ad loaded successfully")
                }
            }
        }
    }

    inner class ApplovinProvider() : BannerProvider {
        override val listener: Any
            get() = ApplovinListener()

        inner class ApplovinListener: MaxAdViewAdListener {
            override fun onAdExpanded(ad: MaxAd?) {
                if (DebugFlags.loggingEnabled && AppLogger.trees.size > 0) {
                    AppLogger.log("Applovin banner ad expanded")
                }
            }

            override fun onAdCollapsed(ad: MaxAd?) {
                if (DebugFlags.loggingEnabled && AppLogger.trees.size > 0) {
                    AppLogger.log("Applovin banner collapsed")
                }
            }

            override fun onAdLoaded(ad: MaxAd?) {
                if (DebugFlags.loggingEnabled && AppLogger.trees.size > 0) {
                    AppLogger.log("Applovin banner loaded")
                }
            }

            override fun onAdDisplayed(ad: MaxAd?) {
                if (DebugFlags.loggingEnabled && AppLogger.trees.size > 0) {
                    AppLogger.log("Applovin banner ad displayed")
                }
            }

            override fun onAdHidden(ad: MaxAd?) {
                if (DebugFlags.loggingEnabled && AppLogger.trees.size > 0) {
                    AppLogger.log("Applovin banner ad hidden")
                }
            }

            override fun onAdClicked(ad: MaxAd?) {
                if (DebugFlags.loggingEnabled && AppLogger.trees.size > 0) {
                    AppLogger.log("Applovin banner ad clicked")
                }
            }

            override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
                if (DebugFlags.loggingEnabled && AppLogger.trees.size > 0) {
                    AppLogger.log("Applovin banner ad load failed")
                }
                // An AppLovin load failure falls back to Appodeal; the other callbacks only log.
                bannerState.postValue(AppodealProvider())
            }

            override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
                if (DebugFlags.loggingEnabled && AppLogger.trees.size > 0) {
                    AppLogger.log("Applovin banner display failed")
                }
            }
        }

    }

    /**
     * Not inner, so its callbacks cannot change bannerState: an Appodeal failure ends the chain
     * and the slot stays with Appodeal.
     */
    class AppodealProvider : BannerProvider {

        override val listener: AppodealCallbacks
            get() = AppodealCallbacks()

        class AppodealCallbacks() : BannerCallbacks {
            override fun onBannerLoaded(height: Int, isPrecache: Boolean) {
                if (DebugFlags.loggingEnabled && AppLogger.trees.size > 0) {
                    AppLogger.log("Appodeal banner loaded")
                }
            }

            override fun onBannerFailedToLoad() {
                if (DebugFlags.loggingEnabled && AppLogger.trees.size > 0) {
                    AppLogger.log("Appodeal banner failed to load")
                }
            }

            override fun onBannerShown() {
                if (DebugFlags.loggingEnabled && AppLogger.trees.size > 0) {
                    AppLogger.log("Appodeal banner shown")
                }
            }

            override fun onBannerShowFailed() {
                if (DebugFlags.loggingEnabled && AppLogger.trees.size > 0) {
                    AppLogger.log("Appodeal banner show failed")
                }
            }

            override fun onBannerClicked() {
                if (DebugFlags.loggingEnabled && AppLogger.trees.size > 0) {
                    AppLogger.log("Appodeal Banner clicked")
                }
            }

            override fun onBannerExpired() {
                if (DebugFlags.loggingEnabled && AppLogger.trees.size > 0) {
                    AppLogger.log("Appodeal banner expired")
                }
            }
        }
    }
}
