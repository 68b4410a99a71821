package app.ads.gam;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.safedk.android.internal.special.SpecialsBridge;

/**
 * Interstitial adapter. interstitialAd and interstitialCallback stay null until
 * GamInterstitialLoadCallback stores them on a successful load.
 */
public final class GamInterstitialAdapter implements MediationInterstitialAd {
	public boolean debugLogging = false;
	public final MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> loadCallback;
	public AdManagerInterstitialAd interstitialAd;       // set on ad load
	public MediationInterstitialAdCallback interstitialCallback;         // set on ad load

	/**
	 * Constructor
	 *
	 * @param configuration All the ad unit config data for loading the interstitial
	 * @param callback      The callback informed of load success or failure
	 */
	public GamInterstitialAdapter(@NonNull MediationInterstitialAdConfiguration configuration,
	                         @NonNull MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback) {

		// Only the callback is kept; the configuration argument is not stored.
		this.loadCallback = callback;
	}

	/**
	 * Shows the loaded interstitial ad.
	 *
	 * @param context Context used to show the ad
	 */
	@Override
	public void showAd(@NonNull Context context) {
		// Showing needs an Activity. Any other Context is reported as a show failure with code 1
		// through interstitialCallback, which is not null-checked here.
		if (!(context instanceof Activity)) {
			interstitialCallback.onAdFailedToShow(new AdError(1, "No Activity Context", ""));
			return;
		}

		// present the ad to user
		if (interstitialAd == null) {
			if(debugLogging) {
				Log.d("AnyManagerGAMCustomInterstitial", "The interstitial ad wasn't ready yet.");
			}
		} else {

            try {
	            // Any exception while showing is swallowed and logged only when debugLogging is
	            // on.
	            SpecialsBridge.interstitialAdShow(interstitialAd, (Activity) context);

                if (debugLogging) {
                    Log.i("AnyManagerGAMCustomInterstitial", "Ad will show now");
                }
            } catch (Throwable ex) {
                if(debugLogging) {
                    Log.e("AnyManagerGAMCustomInterstitial", "Could not show Interstitial Ad", ex);
                }
            }
        }
	}
}
