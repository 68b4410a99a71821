// Stand-in for the closed int range app.assets.LogUtils checks a radix against.
package ranges

class IntInterval(@JvmField val first: Int, @JvmField val last: Int) {
    fun contains(value: Int) = value in first..last

    override fun toString() = "$first..$last"
}
