// Stand-in for the Google Mobile Ads mediation API: the base of a native ad mapped by an adapter.
package com.google.android.gms.ads.mediation;

public abstract class UnifiedNativeAdMapper {
}
