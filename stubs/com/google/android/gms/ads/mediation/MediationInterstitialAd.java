// Stand-in for the Google Mobile Ads mediation API: an interstitial loaded by an adapter.
package com.google.android.gms.ads.mediation;

import android.content.Context;

public interface MediationInterstitialAd {
    void showAd(Context context);
}
