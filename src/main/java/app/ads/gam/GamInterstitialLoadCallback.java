package app.ads.gam;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

/**
 * Load callback for one interstitial request. It stores the loaded ad and mediation callback on
 * the adapter.
 */
public final class GamInterstitialLoadCallback extends AdManagerInterstitialAdLoadCallback {
	public final GamInterstitialAdapter adapter;

	public GamInterstitialLoadCallback(final GamInterstitialAdapter interstitialAdapter)
	{
		adapter = interstitialAdapter;
	}

	/**
	 * Called when an interstitial ad request succeeded.
	 *
	 * @param ad The ad that was loaded.
	 */
	@Override
	public void onAdLoaded(@NonNull AdManagerInterstitialAd ad) {

		super.onAdLoaded(ad);

		if(adapter.debugLogging) {
			Log.i("AnyManagerGAMCustomInterstitial", "onAdLoaded");
		}

		try {
			// Hold the interstitial ad instance for showing it later when needed.
			adapter.interstitialAd = ad;

			// showAd and the full-screen listener use the returned callback.
			adapter.interstitialCallback = adapter.loadCallback.onSuccess(adapter);
		} catch (Throwable ex) {
			if(adapter.debugLogging) {
				Log.e("AnyManagerGAMCustomInterstitial", "onAdLoaded AdMob listener failed", ex);
			}
		}

		// This line is outside the try. The ad was assigned before onSuccess ran, so the content
		// callback is attached even when onSuccess throws.
		adapter.interstitialAd.setFullScreenContentCallback(new GamInterstitialCallback(this));
	}

	/**
	 * Called when the interstitial ad failed to load.
	 *
	 * @param loadError The error that occurred.
	 */
	@Override
	public void onAdFailedToLoad(@NonNull LoadAdError loadError) {

		super.onAdFailedToLoad(loadError);

		if(adapter.debugLogging) {
			Log.e("AnyManagerGAMCustomInterstitial", "Ad failed to load with error: " + loadError);
		}
		try {
			// Drops any earlier ad, so a later showAd finds nothing to show.
			adapter.interstitialAd = null;

			adapter.loadCallback.onFailure(loadError);
		}
		catch (Throwable ex) {
			if(adapter.debugLogging) {
				Log.e("AnyManagerGAMCustomInterstitial", "onAdFailedToLoad AdMob listener failed", ex);
			}
		}
	}
}
