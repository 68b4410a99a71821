/*
 * Bridges an Ad Manager banner view to the mobile ads mediation callbacks. As the view's
 * AdListener, it turns the load result into a call on loadCallback. onAdLoaded passes the adapter
 * itself to onSuccess and keeps the returned banner callback, while onAdFailedToLoad passes the
 * error to onFailure. Impressions, opens, clicks and closes then go to that stored callback, and
 * are dropped until it is set. getView hands back adView, which the creator must assign. Any
 * exception from a callback is caught, and it is logged only when debugLogging is on.
 */
package app.ads.gam;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

public final class GamBannerAdapter extends AdListener implements MediationBannerAd {

	/**
	 * Gates every log call here; with it off, exceptions thrown by callbacks are swallowed without
	 * a trace.
	 */
	public boolean debugLogging = false;

	public final MediationBannerAdConfiguration configuration;
	@NonNull
	public final MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> loadCallback;
	/**
	 * Null until onAdLoaded stores what onSuccess returns, and still null if that call throws.
	 */
	@Nullable
	public MediationBannerAdCallback bannerCallback;

	/**
	 * Returned by getView as the banner to display; no method in this class assigns it.
	 */
	public AdManagerAdView adView;


	/**
	 * Constructor
	 *
	 * @param configuration All the ad unit config data for loading the banner
	 * @param callback      The callback informed of load success or failure
	 */
	public GamBannerAdapter(@NonNull MediationBannerAdConfiguration configuration,
	                           @NonNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> callback) {
		this.configuration = configuration;
		loadCallback = callback;
	}

	@Override
	public void onAdClosed() {
		super.onAdClosed();
		if(debugLogging) {
			Log.i("AnyManagerGAMCustomBanner", "onAdClosed");
		}
		// A null bannerCallback means no load has succeeded. The event is then dropped. The
		// banner stays on screen after its opened page closes, so the callback stays set for its
		// later impressions, opens and clicks.
		if (bannerCallback != null) {
			try {
				bannerCallback.onAdClosed();
			} catch (Throwable ex) {
				if(debugLogging) {
					Log.e("AnyManagerGAMCustomBanner", "onAdClose AdMob callback failed", ex);
				}
			}
		}
	}

	@Override
	public void onAdFailedToLoad(@NonNull LoadAdError loadError) {
		super.onAdFailedToLoad(loadError);
		if(debugLogging) {
			Log.i("AnyManagerGAMCustomBanner", "Ad Failed to Load with error: " + loadError);
		}
		try {
			// bannerCallback is left as it was, so after a failed reload, events still reach a
			// callback kept from an earlier success.
			loadCallback.onFailure(loadError);
		} catch (Throwable ex) {
			if(debugLogging) {
				Log.e("AnyManagerGAMCustomBanner", "onError AdMob listener failed", ex);
			}
		}
	}

	@Override
	public void onAdImpression() {
		super.onAdImpression();
		if(debugLogging) {
		Log.i("AnyManagerGAMCustomBanner", "onAdImpression");
		}
		if (bannerCallback != null) {
			try {
				bannerCallback.reportAdImpression();
			} catch (Throwable ex) {
				if(debugLogging) {
				Log.e("AnyManagerGAMCustomBanner", "reportAdImpression callback failed", ex);
				}
			}
		}
	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		if(debugLogging) {
		Log.i("AnyManagerGAMCustomBanner", "onAdLoaded");
		}
		try {
			// If onSuccess throws, the catch only logs, bannerCallback keeps its earlier value,
			// and the load result is not reported again.
			bannerCallback = loadCallback.onSuccess(this);
		} catch (Throwable ex) {
			if(debugLogging) {
			Log.i("AnyManagerGAMCustomBanner", "Banner Ad Loaded callback failed");
			}
		}
	}

	@Override
	public void onAdOpened() {
		super.onAdOpened();
		if(debugLogging) {
		Log.i("AnyManagerGAMCustomBanner", "onAdOpened");
		}
		if (bannerCallback != null) {
			try {
				bannerCallback.onAdOpened();

			} catch (Throwable ex) {
				if(debugLogging) {
				Log.e("AnyManagerGAMCustomBanner", "onAdOpen AdMob listener failed", ex);
				}
			}
		}
	}

	@Override
	public void onAdClicked() {
		super.onAdClicked();
		if(debugLogging) {
		Log.i("AnyManagerGAMCustomBanner", "onAdClicked");
		}
		if (bannerCallback != null) {
			try {
				bannerCallback.reportAdClicked();
			} catch (Throwable ex) {
				if(debugLogging) {
				Log.e("AnyManagerGAMCustomBanner", "onAdClicked AdMob listener failed", ex);
				}
			}
		}
	}

	@NonNull
	@Override
	public View getView() {
		// Declared non-null, so adView must be set before the mediation layer asks for the view.
		return adView;
	}



}
