// Stand-in for an obfuscated SDK (ExoPlayer video) event dispatcher: a_2.f reports a decoder name.
package com.applovin.exoplayer2.m

class n_2 {
    class a_2 {
        @JvmField val decoders = ArrayList<String>()

        companion object {
            @JvmStatic
            fun f(target: a_2, name: String) {
                target.decoders.add(name)
            }
        }
    }
}
