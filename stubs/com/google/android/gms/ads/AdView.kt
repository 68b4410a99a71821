// Stand-in for Google Mobile Ads (AdMob) AdView: a banner that, once loaded, shows a view with the
// word "Ad" and calls its listener; no network.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import standin.adPlaceholderView

class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    private var adSize: AdSize? = null
    private var destroyed = false

    fun setAdSize(size: AdSize) {
        adSize = size
    }

    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post {
            if (destroyed) return@post
            removeAllViews()
            val height = ((adSize?.height ?: 50) * resources.displayMetrics.density).toInt()
            addView(adPlaceholderView(context), LayoutParams(LayoutParams.MATCH_PARENT, height))
            adListener?.onAdLoaded()
        }
    }

    fun destroy() {
        destroyed = true
        removeAllViews()
    }
}
