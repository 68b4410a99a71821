// Stand-in for the obfuscated ExoPlayer (in the AppLovin SDK) Bundleable types: g_2 a value restored
// from a Bundle, g_2.a_2 its creator, ak_2 one such value, an.b_2 a listener with b().
package com.applovin.exoplayer2

import android.os.Bundle

open class g_2(@JvmField val bundle: Bundle) {
    fun interface a_2<T : g_2> {
        fun fromBundle(bundle: Bundle): T
    }
}

class ak_2(bundle: Bundle) : g_2(bundle)

class an {
    fun interface b_2 {
        fun b()
    }
}
