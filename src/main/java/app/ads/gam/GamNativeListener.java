/*
 * Forwards the AdListener events of a native ad to the holder's callbacks: load failure goes to
 * loadCallback.onFailure, and clicks, closes, impressions and opens go to nativeCallback. Each
 * forward sits in its own try, so a failing or missing callback cannot break the next event; a
 * null nativeCallback surfaces as a caught NullPointerException. Unlike the banner adapter, no
 * AdListener super method is called, and each event is logged after it is forwarded.
 */
package app.ads.gam;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class GamNativeListener extends AdListener {

	public final GamNativeAdHolder holder;

	public GamNativeListener(final GamNativeAdHolder nativeAdHolder) {
		holder = nativeAdHolder;
	}

	@Override
	public void onAdClicked() {
		try {
			// Throws a NullPointerException, caught below, when no ad has loaded yet.
			holder.nativeCallback.reportAdClicked();
		}
		catch (Throwable ex) {
			if(holder.debugLogging) {
				Log.e("AnyManagerGAMCustomNative", "onAdClicked AdMob listener failed", ex);
			}
		}
		if(holder.debugLogging) {
			Log.i("AnyManagerGAMCustomNative", "onAdClicked");
		}
	}
	@Override
	public void onAdClosed() {

		try {
			holder.nativeCallback.onAdClosed();
		} catch (Throwable ex) {
			if(holder.debugLogging) {
				Log.e("AnyManagerGAMCustomNative", "onAdClosed AdMob listener failed", ex);
			}
		}
		if(holder.debugLogging) {
			 Log.i("AnyManagerGAMCustomNative", "onAdClosed");
		}
	}

	@Override
	public void onAdFailedToLoad(@NonNull LoadAdError loadError) {
		if(holder.debugLogging) {
			Log.e("AnyManagerGAMCustomNative", "AdManager NativeAd failed to load with error: " + loadError);
		}

		try {
			// Only path for load errors here; a rejected video ad is reported by
			// GamNativeAdLoadedListener instead.
			holder.loadCallback.onFailure(loadError);
		} catch (Throwable ex) {
			if(holder.debugLogging) {
				Log.e("AnyManagerGAMCustomNative", "onAdFailedToLoad AdMob listener failed", ex);
			}
		}
	}

	@Override
	public void onAdImpression() {
		try {
			holder.nativeCallback.reportAdImpression();
		} catch(Throwable ex){
			if(holder.debugLogging) {
				Log.e("AnyManagerGAMCustomNative", "onAdImpression AdMob listener failed", ex);
			}
		}
		if(holder.debugLogging) {
			Log.i("AnyManagerGAMCustomNative", "onAdImpression");
		}
	}

	@Override
	public void onAdOpened() {
		try {
			holder.nativeCallback.onAdOpened();
		} catch (Throwable ex) {
			if(holder.debugLogging) {
				Log.e("AnyManagerGAMCustomNative", "onAdOpened AdMob listener failed", ex);
			}
		}
		if(holder.debugLogging) {
			Log.i("AnyManagerGAMCustomNative", "onAdOpened");
		}
	}


}
