// Stand-in for an obfuscated merged lambda filed under androidx.fragment.app: kind 0 puts a value in
// the campaign cache.
package androidx.fragment.app

class e_2(private val cache: Any?, private val kind: Int) : sc.c_2<Any?> {
    override fun accept(t: Any?) {
        (cache as f8.CampaignCache).value = t
    }
}
