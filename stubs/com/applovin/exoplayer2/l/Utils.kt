// Stand-in for obfuscated ExoPlayer (in the AppLovin SDK) utilities: h_2 a supplier, p_2.a_2 a
// listener-set event.
package com.applovin.exoplayer2.l

fun interface h_2<T> {
    fun a(): T
}

class p_2 {
    fun interface a_2<T> {
        fun invoke(listener: T)
    }
}
