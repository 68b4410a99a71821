// Stand-in for the Google Mobile Ads mediation API: interstitial events an adapter reports.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationInterstitialAdCallback {
    void onAdOpened();

    void onAdClosed();

    void onAdFailedToShow(AdError error);

    void reportAdClicked();

    void reportAdImpression();
}
