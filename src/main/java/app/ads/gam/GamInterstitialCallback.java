/*
 * Relays the full-screen events of a shown Ad Manager interstitial to the mediation interstitial
 * callback held by owner.adapter. An impression maps to reportAdImpression, a show failure to
 * onAdFailedToShow with the same error, showing to onAdOpened, a click to reportAdClicked and
 * dismissal to onAdClosed. Each relay reads interstitialCallback without a null check, so if it
 * was never set, the NullPointerException lands in the catch.
 */
package app.ads.gam;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class GamInterstitialCallback extends FullScreenContentCallback {
	/**
	 * Used only to reach its adapter, which supplies the logging flag and the callback to forward
	 * to.
	 */
	public final GamInterstitialLoadCallback owner;

	public GamInterstitialCallback(final GamInterstitialLoadCallback loadCallback) {
		owner = loadCallback;
	}

	/**
	 * Called when an impression is recorded for an ad.
	 */
	@Override
	public void onAdImpression() {
		super.onAdImpression();

		if(owner.adapter.debugLogging) {
			Log.i("AnyManagerGAMCustomInterstitial", "onAdImpression");
		}

		// inform the mediation callback of the impression
		try {
			owner.adapter.interstitialCallback.reportAdImpression();
		} catch (Throwable ex) {
			// Logged whether or not debugLogging is on; of the five handlers, only the click
			// handler gates its error log.
			Log.e("AnyManagerGAMCustomInterstitial", "onAdImpression AdMob listener failed", ex);
		}
	}



	/**
	 * Called when the ad failed to show full screen content.
	 */
	@Override
	public void onAdFailedToShowFullScreenContent(@NonNull AdError showError) {
		super.onAdFailedToShowFullScreenContent(showError);

		if(owner.adapter.debugLogging) {
			Log.i("AnyManagerGAMCustomInterstitial", "onAdFailedToShow with error: " + showError);
		}

		try {
			// The same AdError object is passed on unchanged, so its code and message reach the
			// mediation layer.
			owner.adapter.interstitialCallback.onAdFailedToShow(showError);
		} catch (Throwable ex) {
			Log.e("AnyManagerGAMCustomInterstitial", "onAdFailedToShowFullScreenContent AdMob listener failed", ex);
		}
	}

	/**
	 * Called when the ad showed the full screen content.
	 */
	@Override
	public void onAdShowedFullScreenContent() {
		super.onAdShowedFullScreenContent();

		if(owner.adapter.debugLogging) {
			Log.i("AnyManagerGAMCustomInterstitial", "onAdShowedFullScreenContent");
		}

		try {
			// Showing counts as opening the ad for the mediation layer, and dismissal below counts
			// as closing it.
			owner.adapter.interstitialCallback.onAdOpened();
		} catch (Throwable ex) {
			Log.e("AnyManagerGAMCustomInterstitial", "onAdShowedFullScreenContent AdMob listener failed", ex);
		}
	}

	/**
	 * Called when an ad clicked.
	 */
	@Override
	public void onAdClicked() {
		super.onAdClicked();
		if(owner.adapter.debugLogging) {
			Log.i("AnyManagerGAMCustomInterstitial", "onAdClicked");
		}

		try {
			owner.adapter.interstitialCallback.reportAdClicked();
		} catch (Throwable ex) {
			if(owner.adapter.debugLogging) {
				Log.e("AnyManagerGAMCustomInterstitial", "onAdClicked AdMob listener failed", ex);
			}
		}
	}


	/**
	 * Called when the ad dismissed full screen content.
	 */
	@Override
	public void onAdDismissedFullScreenContent() {
		super.onAdDismissedFullScreenContent();

		if(owner.adapter.debugLogging) {
			Log.i("AnyManagerGAMCustomInterstitial", "onAdDismissedFullScreenContent");
		}

		try {
			owner.adapter.interstitialCallback.onAdClosed();
		} catch (Throwable ex) {
			Log.e("AnyManagerGAMCustomInterstitial", "onAdDismissedFullScreenContent AdMob listener failed", ex);
		}
	}

}
