// Stand-in for the obfuscated null check the chart renderers call on their target.
package android.support.v4.media.session

object k_2 {
    @JvmStatic
    fun i(value: Any?) {
        if (value == null) throw NullPointerException()
    }
}
