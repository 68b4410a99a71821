package `in`.ralmerio.ebookreader.ads

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

import config.DebugFlags
import logging.AppLogger

/**
 * Clears the manager's AdMob ad once it is used, because an AdMob interstitial object is shown
 * only once.
 */
class AdmobFullScreenCallback(private val manager: InterstitialAdManager): FullScreenContentCallback() {
	override fun onAdDismissedFullScreenContent() {
		// Called when fullscreen content is dismissed.
		manager.admobAd = null
		if (DebugFlags.enabled)
			AppLogger.debug("The admob interstitial was dismissed")
		// Runs the pending action and queues the next ad.
		manager.onAdCycleFinished()
	}
	
	override fun onAdFailedToShowFullScreenContent(adError: AdError) {
		// Called when fullscreen content failed to show.
		if (DebugFlags.enabled)
			AppLogger.debug("The admob interstitial ad failed to show.")
	}
	
	override fun onAdShowedFullScreenContent() {
		// Called when fullscreen content is shown.
		manager.admobAd = null
		if (DebugFlags.enabled)
			AppLogger.debug("The ad interstitial was shown.")
	}
}
