// Stand-in for the SafeDK bridge the GAM adapter shows its interstitial through: it shows the ad
// on the activity.
package com.safedk.android.internal.special;

import android.app.Activity;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

public final class SpecialsBridge {
	public static void interstitialAdShow(AdManagerInterstitialAd ad, Activity activity) {
		ad.show(activity);
	}
}
