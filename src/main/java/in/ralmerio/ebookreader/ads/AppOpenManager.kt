/*
 * Shows a full-screen app-open ad each time the whole process returns to the foreground, and
 * otherwise tries to keep one fresh ad loaded. Building the object registers it for two kinds of
 * events. Activity callbacks track the activity to show on. Process lifecycle events drive
 * onStart, which decides whether to show or load. A show needs remote config to allow it, a
 * non-premium user, both flags clear, a fresh ad and a current activity from this app. Either way,
 * onStart then asks the injected interstitial manager to load.
 */
package `in`.ralmerio.ebookreader.ads

import ads.config.RemoteConfigRepository
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads.AppOpenAdCallback
import app.ads.AppOpenListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import upsell.PurchaseRepository
import logging.AppLogger as Logger
import java.util.Date

class AppOpenManager(
	val application: Application,
	val remoteConfig: RemoteConfigRepository,
	val premiumStatus: PurchaseRepository
) : DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks, KoinComponent {

	var appOpenAd: AppOpenAd? = null
	var isLoadingAd = false
	var isShowingAd = false
	/**
	 * Epoch milliseconds set in onAdLoaded; it stays 0 until the first load succeeds.
	 */
	var loadTimeMillis: Long = 0
	var appOpenListener: AppOpenListener? = null

	var loadCallback: AppOpenAd.AppOpenAdLoadCallback? = null

	val interstitialManager: InterstitialAdManager by inject()

	/**
	 * Set on both start and resume, so it holds the most recently started or resumed activity.
	 */
	var currentActivity: Activity? = null

	init {
		Logger.d { "Init AppOpen Manager" }
		application.registerActivityLifecycleCallbacks(this)
		ProcessLifecycleOwner.get().lifecycle.addObserver(this)
	}

	fun loadAdIfNeeded() {
		Logger.d { "Fetch AppOpen Ad if needed" }

		if (!isAdEnabled()) {
			Logger.d { "Admob app open ad is disabled, destroy ad if previously fetched" }
			// Dropping the ad makes isAdAvailable return false until the ad is enabled and loaded
			// again.
			appOpenAd = null
			return
		}

		if (isAdAvailable()) {
			Logger.d { "App open ad is already loaded" }
			return
		}

		// Each call that gets this far replaces the stored callback with a new one.
		loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
			override fun onAdLoaded(ad: AppOpenAd) {
				appOpenAd = ad
				Logger.d { "AppOpen ad loaded $appOpenAd" }
				loadTimeMillis = Date().time
			}

			override fun onAdFailedToLoad(loadAdError: LoadAdError) {
			}

		}

		val request = AdRequest.Builder().build()
		AppOpenAd.load(
			application,
			remoteConfig.getString("admob_app_open_id"),
			request,
			AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
			loadCallback!!
		)
	}

	// A loaded ad is considered usable for four hours
	fun isAdAvailable(): Boolean {
		// For example, an ad loaded at 1,000,000 ms is still available at 15,399,999 ms but not at
		// 15,400,000 ms.
		return appOpenAd != null && (Date().time - loadTimeMillis) < 14_400_000L
	}

	fun isAdEnabled(): Boolean {
		return remoteConfig.isAdmobAppOpenEnabled() && !premiumStatus.premium.value
	}

	override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

	}

	override fun onActivityStarted(activity: Activity) {
		Logger.d { "onActivityStarted $activity" }
		currentActivity = activity
	}

	override fun onActivityResumed(activity: Activity) {
		Logger.d { "onActivityResumed $activity" }
		currentActivity = activity
	}

	override fun onActivityPaused(activity: Activity) {

	}

	override fun onActivityStopped(activity: Activity) {

	}

	override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

	}

	override fun onActivityDestroyed(activity: Activity) {
		Logger.d { "onActivityDestroyed $activity" }
		// Cleared only if it is the same activity, so destroying an older activity keeps a newer
		// tracked one.
		if (activity == currentActivity) currentActivity = null

	}

	override fun onStart(owner: LifecycleOwner) {
		super.onStart(owner)
		Logger.d { "Application Lifecycle onStart" }

		// A null canonicalName makes the comparison false, so no ad is shown then.
		if (isAdEnabled() && currentActivity?.javaClass?.canonicalName?.contains("ralmerio") == true &&
			!isLoadingAd && !isShowingAd && isAdAvailable()
		) {
			Logger.d { "Show AppOpen Ad on activity $currentActivity" }

			appOpenListener?.onAppOpenAdShowing()
			appOpenAd!!.fullScreenContentCallback = AppOpenAdCallback(this)
			appOpenAd!!.show(currentActivity!!)

			interstitialManager.restartTimer(
				remoteConfig.getLong("first_interstitial_wait") * 1000
			)
			interstitialManager.loadAdmobInterstitial()
			return
		}

		Logger.d { "Can not show AppOpen Ad" }

		// Reached whenever any show condition fails, so a missing or stale ad gets requested here.
		loadAdIfNeeded()
		interstitialManager.loadAdmobInterstitial()
	}

}
