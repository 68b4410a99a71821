// Stand-in for AppLovin MAX MaxAdView: a banner that, once loaded, shows a view with the word "Ad"
// and calls its listener; no network.
package com.applovin.mediation.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import standin.adPlaceholderView

class MaxAdView(private val adUnitId: String, context: Context) : FrameLayout(context) {
    private var listener: MaxAdViewAdListener? = null
    private var destroyed = false
    private val ad = object : MaxAd {
        override fun getAdUnitId() = this@MaxAdView.adUnitId
    }

    fun setListener(listener: MaxAdViewAdListener?) {
        this.listener = listener
    }

    fun loadAd() {
        Handler(Looper.getMainLooper()).post {
            if (destroyed) return@post
            removeAllViews()
            addView(adPlaceholderView(context), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            listener?.onAdLoaded(ad)
            listener?.onAdDisplayed(ad)
        }
    }

    fun destroy() {
        destroyed = true
        removeAllViews()
    }
}
