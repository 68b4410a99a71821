// Stand-in for an obfuscated ExoPlayer (in the AppLovin SDK) track-selection parameter restored from
// a Bundle.
package com.applovin.exoplayer2.j

import android.os.Bundle
import com.applovin.exoplayer2.g_2

class c_2 {
    class e_2(bundle: Bundle) : g_2(bundle) {
        companion object {
            @JvmStatic
            fun b(bundle: Bundle) = e_2(bundle)
        }
    }
}
