// Stand-in for the obfuscated type selector app.assets.AssetPackSync.fetchResponse asks: it picks the
// first content type or extension that is not to be skipped.
package sj

class d_2(@JvmField val loader: pj.d_2.a?)

class a_2 {
    fun a(loader: d_2?, first: List<String>, last: List<String>, skip: List<Any>): Any? =
        (first + last).firstOrNull { it !in skip }

    companion object {
        @JvmField val M: List<Any> = emptyList()
        @JvmField val d = a_2()
    }
}
