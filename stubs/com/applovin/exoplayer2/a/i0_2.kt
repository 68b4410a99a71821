// Stand-in for an obfuscated SDK merged lambda; kind 7 wraps an emitter so values reach it, kind 5
// keeps only the value held in the campaign cache.
package com.applovin.exoplayer2.a

class i0_2(private val target: Any?, private val kind: Int) : sc.d_2<Any?> {
    fun accept(value: Any?) = (target as nc.f_2).onSuccess(value)

    override fun test(t: Any?) = (target as f8.CampaignCache).value === t
}
