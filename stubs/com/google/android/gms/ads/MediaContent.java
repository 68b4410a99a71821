// Stand-in for Google Mobile Ads (AdMob): the media of a native ad.
package com.google.android.gms.ads;

public interface MediaContent {
    boolean hasVideoContent();
}
