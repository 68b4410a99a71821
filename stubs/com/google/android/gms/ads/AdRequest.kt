// Stand-in for Google Mobile Ads (AdMob) AdRequest: the request carries nothing; no network.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}
