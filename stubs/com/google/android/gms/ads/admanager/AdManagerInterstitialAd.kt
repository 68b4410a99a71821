// Stand-in for Google Ad Manager's interstitial: showing it puts a full-screen "Ad" over the
// activity and calls the callback in order; no network.
package com.google.android.gms.ads.admanager

import android.app.Activity
import com.google.android.gms.ads.FullScreenContentCallback
import standin.showFullScreenAd

class AdManagerInterstitialAd(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity) {
        showFullScreenAd(activity,
            { fullScreenContentCallback?.onAdShowedFullScreenContent() },
            { fullScreenContentCallback?.onAdDismissedFullScreenContent() })
    }
}
