/*
 * Reacts to the full-screen events of an app open ad by updating shared state on the
 * AppOpenManager it was given. On dismissal it clears the held ad, clears the showing flag,
 * requests a new ad, notifies the listener and restarts the interstitial timer. A failed show only
 * notifies the listener, and a successful show sets the showing flag.
 */
package app.ads

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import config.DebugFlags
import logging.AppLogger
import `in`.ralmerio.ebookreader.ads.AppOpenManager

class AppOpenAdCallback(private val owner: AppOpenManager): FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        // Release the ad that was shown.
        owner.appOpenAd = null
        if (DebugFlags.enabled && AppLogger.tags.isNotEmpty()) {
            AppLogger.log("Set app open ad to null")
        }
        owner.isShowingAd = false
        owner.loadAdIfNeeded()
        owner.appOpenListener?.onAppOpenAdDismissed()
        // The remote config value is multiplied by 1000 before it reaches restartTimer, so a
        // stored 30 passes 30000.
        owner.interstitialManager.restartTimer(
            owner.remoteConfig.getLong(
                "first_interstitial_wait"
            ) * 1000)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        if (DebugFlags.enabled && AppLogger.tags.isNotEmpty()) {
            AppLogger.log("App open ad failed to show: $adError")
        }
        // A failed show leaves appOpenAd and isShowingAd as they were, and no new load is
        // requested here.
        owner.appOpenListener?.onAppOpenAdDismissed()
    }

    override fun onAdShowedFullScreenContent() {
        if (DebugFlags.enabled && AppLogger.tags.isNotEmpty()) {
            AppLogger.log("App open ad shown successfully")
        }
        owner.isShowingAd = true
    }
}
