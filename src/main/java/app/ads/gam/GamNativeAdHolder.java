/*
 * Holds the state shared by the two native ad listeners: the load callback, the per-ad callback
 * and the logging flag.
 */
package app.ads.gam;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

public final class GamNativeAdHolder {
	public boolean debugLogging = false;
	@NonNull
	public final MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> loadCallback;
	/**
	 * Null until a non-video ad loads and onSuccess returns; GamNativeListener calls it without a
	 * null check.
	 */
	public MediationNativeAdCallback nativeCallback;

	public GamNativeAdHolder(@NonNull MediationNativeAdConfiguration adConfiguration,
						 @NonNull MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> loadCallback) {
		this.loadCallback = loadCallback;
	}
}
