// Stand-in for an obfuscated ExoPlayer (in the AppLovin SDK) track-group value restored from a Bundle.
package com.applovin.exoplayer2.h

import android.os.Bundle
import com.applovin.exoplayer2.g_2

class ac_2(bundle: Bundle) : g_2(bundle) {
    companion object {
        @JvmStatic
        fun b(bundle: Bundle) = ac_2(bundle)
    }
}
