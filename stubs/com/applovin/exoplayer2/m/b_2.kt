// Stand-in for an obfuscated ExoPlayer (in the AppLovin SDK) video value restored from a Bundle.
package com.applovin.exoplayer2.m

import android.os.Bundle
import com.applovin.exoplayer2.g_2

class b_2(bundle: Bundle) : g_2(bundle) {
    companion object {
        @JvmStatic
        fun b(bundle: Bundle) = b_2(bundle)
    }
}
