// Stand-in for Google Ad Manager's interstitial load callback. The caller overrides onAdLoaded
// with an Object parameter, so the stand-in declares it that way.
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.LoadAdError;

public abstract class AdManagerInterstitialAdLoadCallback {
    public void onAdLoaded(Object ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
