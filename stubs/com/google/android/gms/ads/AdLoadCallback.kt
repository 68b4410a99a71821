// Stand-in for Google Mobile Ads (AdMob) AdLoadCallback: the result of loading a full-screen ad.
package com.google.android.gms.ads

abstract class AdLoadCallback<T> {
    open fun onAdLoaded(ad: T) {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}
