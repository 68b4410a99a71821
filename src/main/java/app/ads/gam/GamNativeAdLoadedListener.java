/*
 * Receives a loaded Ad Manager native ad and settles the load. Ads with video content fail through
 * loadCallback.onFailure. Other ads are wrapped in a GamNativeAdMapper and passed to onSuccess,
 * and the callback it returns is stored on the holder for later events.
 */
package app.ads.gam;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.ads.nativead.NativeAd;

public final class GamNativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
	public final GamNativeAdHolder holder;

	public GamNativeAdLoadedListener(final GamNativeAdHolder nativeAdHolder) {
		holder = nativeAdHolder;
	}
	@Override
	public void onNativeAdLoaded(@NonNull NativeAd ad) {
		try {
			if(holder.debugLogging) {
				Log.d("AnyManagerGAMCustomNative", "AdManager NativeAd was loaded.");
			}

			// A null media content counts as no video, so such an ad is accepted.
			MediaContent mediaContent = ad.getMediaContent();

			// video native ads are rejected
			if (mediaContent != null && ad.getMediaContent().hasVideoContent()) {
				AdError error = new AdError(1, "Can not play Video Native Ads", "");
				holder.loadCallback.onFailure(error);
				if(holder.debugLogging) {
					Log.e("AnyManagerGAMCustomNative", "AdManager NativeAd failed to load with error: " + error);
				}
			} else {
				// If building the mapper or onSuccess throws, the catch only logs, and
				// nativeCallback stays null.
				UnifiedNativeAdMapper mapper = new GamNativeAdMapper(ad);
				holder.nativeCallback = holder.loadCallback.onSuccess(mapper);
			}
		} catch (Throwable ex) {
			if(holder.debugLogging) {
				Log.e("AnyManagerGAMCustomNative", "onAdLoaded AdMob listener failed", ex);
			}
		}

	}


}
