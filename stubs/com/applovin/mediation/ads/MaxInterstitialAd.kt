// Stand-in for AppLovin MAX MaxInterstitialAd: loading always gives an ad (no network); showing it
// puts a full-screen "Ad" over the activity and calls the listener in order.
package com.applovin.mediation.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import standin.showFullScreenAd

class MaxInterstitialAd(private val adUnitId: String, private val activity: Activity) {
    var listener: MaxAdListener? = null
    var isReady = false
        private set
    private val ad = object : MaxAd {
        override fun getAdUnitId() = this@MaxInterstitialAd.adUnitId
    }

    fun loadAd() {
        Handler(Looper.getMainLooper()).post {
            isReady = true
            listener?.onAdLoaded(ad)
        }
    }

    fun showAd() {
        if (!isReady) return
        isReady = false
        showFullScreenAd(activity, { listener?.onAdDisplayed(ad) }, { listener?.onAdHidden(ad) })
    }
}
