// Stand-in for the Google Mobile Ads mediation API: native ad events an adapter reports.
package com.google.android.gms.ads.mediation;

public interface MediationNativeAdCallback {
    void onAdOpened();

    void onAdClosed();

    void reportAdClicked();

    void reportAdImpression();
}
