// Stand-in for an obfuscated ExoPlayer (in the AppLovin SDK) extractor factory: one extractor.
package com.applovin.exoplayer2.e.i

import com.applovin.exoplayer2.e.h_2

class e_2 : h_2 {
    companion object {
        @JvmStatic
        fun b(): Array<h_2> = arrayOf(e_2())
    }
}
