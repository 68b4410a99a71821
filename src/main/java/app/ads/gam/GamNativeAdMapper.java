package app.ads.gam;

import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * The native ad as handed to AdMob mediation: it keeps the Ad Manager ad it maps.
 */
public final class GamNativeAdMapper extends UnifiedNativeAdMapper {
	public final NativeAd nativeAd;

	public GamNativeAdMapper(final NativeAd ad) {
		nativeAd = ad;
	}
}
