// Stand-in for AppLovin MAX: a loaded ad (placeholder, no network).
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();
}
