// Stand-in for obfuscated ExoPlayer (in the AppLovin SDK) extractor types: h_2 an extractor, l_2 a
// factory of them, b0_2 the factory's default per-URI call.
package com.applovin.exoplayer2.e

import android.net.Uri

interface h_2

interface l_2 {
    fun createExtractors(): Array<h_2>
    fun a(uri: Uri, map: Map<String, List<String>>): Array<h_2>
}

object b0_2 {
    /** The URI and headers don't narrow the choice: all of the factory's extractors. */
    @JvmStatic
    fun a(factory: l_2, uri: Uri, map: Map<String, List<String>>): Array<h_2> = factory.createExtractors()
}
