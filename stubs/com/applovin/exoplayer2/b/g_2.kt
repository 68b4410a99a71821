// Stand-in for an obfuscated SDK (ExoPlayer audio sink) listener holder: a_2.j reports an error to it.
package com.applovin.exoplayer2.b

class g_2 {
    class a_2(@JvmField val listener: ErrorListener?) {
        fun interface ErrorListener {
            fun onError(e: Exception)
        }

        companion object {
            @JvmStatic
            fun j(target: a_2, e: Exception) {
                target.listener?.onError(e)
            }
        }
    }
}
