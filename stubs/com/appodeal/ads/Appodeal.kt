// Stand-in for the Appodeal SDK: initialising loads the asked ad types at once (no network); an
// interstitial shows a full-screen "Ad" and loads the next one when closed; the banner is a view
// with the word "Ad" put into the activity's banner view (setBannerViewId). Callbacks are called
// in order on the main thread.
package com.appodeal.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import standin.adPlaceholderView
import standin.showFullScreenAd

object Appodeal {
    const val INTERSTITIAL = 3
    const val BANNER = 4
    const val BANNER_VIEW = 64

    private val handler = Handler(Looper.getMainLooper())
    private var interstitialCallbacks: InterstitialCallbacks? = null
    private var bannerCallbacks: BannerCallbacks? = null
    private var bannerViewId = 0
    private var loaded = 0
    var videosMutedIfCallsMuted = false
        private set

    @JvmStatic
    fun initialize(activity: Activity, appKey: String, adTypes: Int) {
        if (adTypes and INTERSTITIAL == INTERSTITIAL) loadInterstitial()
        if (adTypes and (BANNER or BANNER_VIEW) != 0) {
            handler.post {
                loaded = loaded or BANNER_VIEW
                // Height 50 and precache false are fixed here, where the real SDK reports the
                // loaded banner's own values.
                bannerCallbacks?.onBannerLoaded(50, false)
            }
        }
    }

    private fun loadInterstitial() {
        handler.post {
            loaded = loaded or INTERSTITIAL
            interstitialCallbacks?.onInterstitialLoaded(false)
        }
    }

    @JvmStatic
    fun isLoaded(adType: Int) = loaded and adType == adType

    @JvmStatic
    fun show(activity: Activity, adType: Int): Boolean {
        if (adType == INTERSTITIAL) {
            if (!isLoaded(INTERSTITIAL)) {
                interstitialCallbacks?.onInterstitialShowFailed()
                return false
            }
            loaded = loaded and INTERSTITIAL.inv()
            showFullScreenAd(activity, { interstitialCallbacks?.onInterstitialShown() }, {
                interstitialCallbacks?.onInterstitialClosed()
                loadInterstitial()
            })
            return true
        }
        // Every type but INTERSTITIAL takes this banner path, so a rewarded type shows a banner
        // here, unlike the real SDK.
        val container = activity.findViewById<View>(bannerViewId) as? ViewGroup
        if (container == null || !isLoaded(BANNER_VIEW)) {
            bannerCallbacks?.onBannerShowFailed()
            return false
        }
        container.removeAllViews()
        container.addView(adPlaceholderView(activity))
        container.visibility = View.VISIBLE
        bannerCallbacks?.onBannerShown()
        return true
    }

    @JvmStatic
    fun hide(activity: Activity, adType: Int) {
        (activity.findViewById<View>(bannerViewId) as? ViewGroup)?.apply {
            removeAllViews()
            visibility = View.GONE
        }
    }

    @JvmStatic
    fun setInterstitialCallbacks(callbacks: InterstitialCallbacks?) {
        interstitialCallbacks = callbacks
    }

    @JvmStatic
    fun setBannerCallbacks(callbacks: BannerCallbacks?) {
        bannerCallbacks = callbacks
    }

    @JvmStatic
    fun setBannerViewId(id: Int) {
        bannerViewId = id
    }

    @JvmStatic
    fun muteVideosIfCallsMuted(mute: Boolean) {
        videosMutedIfCallsMuted = mute
    }
}
