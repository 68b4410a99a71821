// Stand-in for the Google Mobile Ads mediation API: the configuration handed to an adapter.
package com.google.android.gms.ads.mediation;

public class MediationNativeAdConfiguration {
}
