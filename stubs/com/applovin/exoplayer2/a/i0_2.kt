// Stand-in for an obfuscated SDK merged lambda; kind 7 wraps an emitter so values reach it.
package com.applovin.exoplayer2.a

class i0_2(private val target: Any?, private val kind: Int) {
    fun accept(value: Any?) = (target as nc.f_2).onSuccess(value)
}
