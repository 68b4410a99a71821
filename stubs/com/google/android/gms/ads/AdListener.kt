// Stand-in for Google Mobile Ads (AdMob) AdListener (banner events).
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}
