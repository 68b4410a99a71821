/*
 * Loads, paces and shows full-screen interstitial ads from three networks (AdMob, AppLovin MAX and
 * Appodeal). Loading tries AdMob first and falls back to AppLovin when AdMob fails or is disabled
 * by remote config; Appodeal is only queried and shown here. A caller uses showWithLoadingDialog,
 * which shows a short blocking dialog and then asks showInterstitial to show the first ready
 * network, or runs the caller's action at once. When an ad closes, each network's callback ends in
 * onAdCycleFinished, which runs the stored action, restarts the refresh timer and requests a new
 * AdMob ad. The ad references, postAdAction, currentActivity and showEnabled are mutable state
 * shared by all these callbacks.
 */
package `in`.ralmerio.ebookreader.ads

import android.app.Activity
import android.app.Application
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import app.ads.AdRefreshTask

import ads.config.RemoteConfigRepository

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.appodeal.ads.Appodeal
import com.appodeal.ads.InterstitialCallbacks
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import java.util.Timer

import upsell.PurchaseRepository

import callbacks.AdAction

import config.DebugFlags
import logging.AppLogger

/**
 * Implements four listener interfaces, so one object receives Appodeal, AppLovin, process and
 * activity lifecycle events; the Application is used only to register the activity callbacks.
 */
class InterstitialAdManager(val remoteConfig: RemoteConfigRepository,
							val context: Context,
                            val premiumStatus: PurchaseRepository,
							application: Application):
        InterstitialCallbacks, LifecycleObserver, MaxAdListener, Application.ActivityLifecycleCallbacks {
	
	/**
	 * Non-null means an AdMob ad is loaded and not yet shown; AdmobFullScreenCallback clears it on
	 * show and on dismiss.
	 */
	var admobAd: InterstitialAd? = null
	/**
	 * Can be non-null before it is ready, so callers check isReady; it is nulled on load failure,
	 * display failure and hide so that the next load builds a new instance.
	 */
	var applovinAd: MaxInterstitialAd? = null
	/**
	 * Set by showInterstitial, run once and cleared by onAdCycleFinished.
	 */
	var postAdAction: AdAction<Unit>? = null
	/**
	 * Set on create, start and resume and cleared on stop and destroy. The previous activity's
	 * onStop can arrive after the next one resumes, so this can be null while an activity is
	 * visible, and then AppLovin loading is skipped.
	 */
	var currentActivity: Activity? = null
	/**
	 * While true, showWithLoadingDialog never shows an ad; it is only read in this class.
	 */
	var firstWaitPending = true
	/**
	 * Cleared by restartTimer, so no dialog ad is offered right after an ad, a click or a return
	 * to the foreground.
	 */
	var showEnabled = true
	/**
	 * Replaced rather than rescheduled because a cancelled java.util.Timer rejects new tasks.
	 */
	var adTimer: Timer
	
	init {
		application.registerActivityLifecycleCallbacks(this)
		if (DebugFlags.enabled)
			AppLogger.debug("Init ad timer")
		adTimer = Timer()
		// Remote values are seconds; a first wait of 60 and a refresh rate of 300 run
		// AdRefreshTask after 60000 ms and then every 300000 ms.
		adTimer.scheduleAtFixedRate(AdRefreshTask(this),
				remoteConfig.getLong("first_interstitial_wait") * 1000,
				remoteConfig.getLong("interstitial_refresh_rate") * 1000)
		Appodeal.setInterstitialCallbacks(this)
		ProcessLifecycleOwner.get().lifecycle.addObserver(this)
	}
	
	companion object {
		fun showInterstitial(adManager: InterstitialAdManager,
							 activity: Activity,
							 postAd: AdAction<Unit>?) {
			
			adManager.postAdAction = postAd
			
			// Copied to a local so the nullable var property can be smart-cast.
			val ad = adManager.admobAd
			// Priority is AdMob, then AppLovin, then Appodeal. If none is ready, nothing shows and
			// postAd stays stored until the next onAdCycleFinished.
			if (ad != null) {
				ad.show(activity)
			} else if (adManager.applovinAd?.isReady == true) {
				adManager.applovinAd?.showAd()
			} else if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
				Appodeal.show(activity, Appodeal.INTERSTITIAL)
			}
		}
	}
	
	fun onAdCycleFinished() {
		if (postAdAction != null) {
			if (DebugFlags.enabled)
				AppLogger.debug("Execute post ad lambda")
			postAdAction?.invoke()
		}
		
		// Cleared after invoking, so the action runs at most once per ad.
		postAdAction = null
		
		// This also clears showEnabled, which spaces out the next dialog ad.
		restartTimer(remoteConfig.getLong("interstitial_refresh_rate") * 1000)
		if (DebugFlags.enabled)
			AppLogger.debug("Request new interstitial")
		loadAdmobInterstitial()
	}
	
	fun isPremium() = premiumStatus.premium.value
	
	fun loadAdmobInterstitial() {
		if (DebugFlags.enabled)
			AppLogger.debug("load admob interstitial")
		if (isPremium()) {
			if (DebugFlags.enabled)
				AppLogger.debug("Premium user, do not load admob interstitial, destroy any loaded ads")
			admobAd = null
			return
		}
		// An unshown AdMob ad is kept instead of loading another.
		if (admobAd != null)
			return
		// When AdMob is disabled or the country is blocked, AppLovin loads only if its own flag is
		// set.
		if (remoteConfig.getBoolean("enable_admob_interstitial") && !remoteConfig.isCountryBlocked()) {
			val adRequest = AdRequest.Builder().build()
			InterstitialAd.load(context, remoteConfig.getString("admob_interstitial_id"), adRequest, object: InterstitialAdLoadCallback() {
				override fun onAdFailedToLoad(loadAdError: LoadAdError) {
					super.onAdFailedToLoad(loadAdError)
					if (DebugFlags.enabled)
						AppLogger.debug("on admob interstitial Ad load failed $loadAdError")
					// The fallback does not recheck the AppLovin remote flag.
					loadApplovinInterstitial()
				}
				
				override fun onAdLoaded(interstitialAd: InterstitialAd) {
					super.onAdLoaded(interstitialAd)
					admobAd = interstitialAd
					if (DebugFlags.enabled)
						AppLogger.debug("on admob interstitial AdLoaded")
					// The callback links dismissal back to onAdCycleFinished.
					admobAd?.fullScreenContentCallback = AdmobFullScreenCallback(this@InterstitialAdManager)
				}
			})
		} else if (remoteConfig.getBoolean("enable_applovin_interstitial") && !remoteConfig.isCountryBlocked()) {
			loadApplovinInterstitial()
		}
	}
	
	fun loadApplovinInterstitial() {
		if (DebugFlags.enabled)
			AppLogger.debug("Load applovin max interstitial")
		if (isPremium()) {
			if (DebugFlags.enabled)
				AppLogger.debug("Premium user, do not load applovin interstitial, destroy any loaded ads")
			applovinAd = null
			return
		}
		
		val activity = currentActivity
		
		// An existing instance that is not ready blocks a new one until a failure or hide callback
		// nulls it.
		if (applovinAd == null && activity != null) {
			applovinAd = MaxInterstitialAd(remoteConfig.getString("aplmx_interstitial_id"), activity)
			applovinAd?.listener = this
			applovinAd?.loadAd()
		} else {
			if (DebugFlags.enabled)
				AppLogger.debug("Do not load applovin ad for currentActivity: $currentActivity")
		}
	}
	
	fun restartTimer(delay: Long) {
		if (DebugFlags.enabled)
			AppLogger.debug("Restart timer with delay $delay")
		adTimer.cancel()
		adTimer = Timer()
		// The same delay serves as the first delay and the period, so a 30000 ms delay repeats
		// every 30000 ms until the next restart.
		adTimer.scheduleAtFixedRate(AdRefreshTask(this), delay, delay)
		showEnabled = false
	}
	
	fun showWithLoadingDialog(activity: Activity, postAd: AdAction<Unit>): Boolean {
		
		// For a non-premium user with showEnabled true, a loaded AdMob ad and firstWaitPending
		// false, the result is true and the ad follows the dialog; otherwise postAd runs now and
		// the result is false.
		val shouldShowLoadingDialog = !isPremium() && showEnabled &&
				(Appodeal.isLoaded(Appodeal.INTERSTITIAL) || admobAd != null || applovinAd?.isReady == true) && !firstWaitPending
		if (shouldShowLoadingDialog) {
			// Show a blocking dialog briefly, then show the ad when the timer finishes
			if (DebugFlags.enabled)
				AppLogger.debug("get ad loading dialog")
			val pd = ProgressDialog(activity)
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER)
			pd.setTitle("Showing Ad")
			pd.setMessage("Loading Ad. Please wait...")
			pd.isIndeterminate = true
			pd.setCanceledOnTouchOutside(false)
			pd.setCancelable(false)
			// The timer is started before the dialog appears, and the dialog cannot be cancelled
			// by the user, so only onFinish ends it.
			AdLoadingTimer(pd, this, activity, postAd).start()
			pd.show()
			return true
		} else {
			postAd.invoke()
			return false
		}
	}
	
	class AdLoadingTimer(private val dialog: ProgressDialog,
	                     private val manager: InterstitialAdManager,
	                     private val activity: Activity,
	                     private val action: AdAction<Unit>): CountDownTimer(1500, 1500) {
		override fun onTick(millisUntilFinished: Long) {

		}
		
		override fun onFinish() {
			// The ad is shown in both branches; only a dialog that is still showing is dismissed.
			if (dialog.isShowing) {
				showInterstitial(manager, activity, action)
				dialog.dismiss()
			} else {
				showInterstitial(manager, activity, action)
			}
		}
	}
	
	override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
		currentActivity = activity
	}
	
	override fun onActivityDestroyed(activity: Activity) {
		currentActivity = null
	}
	
	override fun onActivityPaused(activity: Activity) {
	}
	
	override fun onActivityResumed(activity: Activity) {
		currentActivity = activity
	}
	
	override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
	}
	
	override fun onActivityStarted(activity: Activity) {
		currentActivity = activity
	}
	
	override fun onActivityStopped(activity: Activity) {
		currentActivity = null
	}
	
	override fun onAdClicked(ad: MaxAd?) {
		if (DebugFlags.enabled)
			AppLogger.debug("applovin max interstitial ad clicked")
		// A click restarts the pacing from the full refresh interval.
		restartTimer(remoteConfig.getLong("interstitial_refresh_rate") * 1000)
	}
	
	override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
		if (DebugFlags.enabled)
			AppLogger.debug("applovin max interstitial ad display failed")
		applovinAd = null
	}
	
	override fun onAdDisplayed(ad: MaxAd?) {
		if (DebugFlags.enabled)
			AppLogger.debug("applovin max interstitial displayed")
	}
	
	override fun onAdHidden(ad: MaxAd?) {
		if (DebugFlags.enabled)
			AppLogger.debug("applovin max interstitial ad hidden")
		applovinAd = null
		// A hidden AppLovin ad ends the cycle in the same way as a dismissed AdMob ad.
		onAdCycleFinished()
	}
	
	override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
		if (DebugFlags.enabled)
			AppLogger.debug("applovin max interstitial ad load failed")
		applovinAd = null
	}
	
	override fun onAdLoaded(ad: MaxAd?) {
		if (DebugFlags.enabled)
			AppLogger.debug("applovin max interstitial loaded")
	}
	
	override fun onInterstitialClicked() {
		if (DebugFlags.enabled)
			AppLogger.debug("Appodeal interstitial clicked")
		restartTimer(remoteConfig.getLong("interstitial_refresh_rate") * 1000)
	}
	
	override fun onInterstitialClosed() {
		if (DebugFlags.enabled)
			AppLogger.debug("Appodeal interstitial closed")
		onAdCycleFinished()
	}
	
	override fun onInterstitialExpired() {
		if (DebugFlags.enabled)
			AppLogger.debug("Appodeal interstitial expired")
	}
	
	override fun onInterstitialFailedToLoad() {
		if (DebugFlags.enabled)
			AppLogger.debug("Appodeal interstitial failed to load")
	}
	
	override fun onInterstitialLoaded(isPrecache: Boolean) {
		if (DebugFlags.enabled)
			AppLogger.debug("appodeal interstitial loaded")
	}
	
	override fun onInterstitialShowFailed() {
		if (DebugFlags.enabled)
			AppLogger.debug("Appodeal interstitial failed to show")
		// A failed show still ends the cycle, so the stored action runs and loading resumes.
		onAdCycleFinished()
	}
	
	override fun onInterstitialShown() {
		if (DebugFlags.enabled)
			AppLogger.debug("Appodeal interstitial shown")
	}
	
	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
	fun onStop() {
		if (DebugFlags.enabled)
			AppLogger.debug("Cancel the ad timer")
		// onStart schedules ads again after this.
		adTimer.cancel()
	}

	/**
	 * Back in the foreground, the pacing starts again with the first wait, as after an app-open ad.
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	fun onStart() {
		// A first wait of 30 becomes 30000 ms, used as both the delay and the period.
		restartTimer(remoteConfig.getLong("first_interstitial_wait") * 1000)
	}
}
