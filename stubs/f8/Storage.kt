// Stand-in for the obfuscated Firebase In-App Messaging storage helpers: u0_2 holds a store, r0_2 a
// value to write, l0_2 writes it, t0_2 records that it was written.
package f8

import java.util.concurrent.Callable

/** A store values are written to. */
class Store {
    @JvmField val written = ArrayList<Any?>()

    /** Reads back what was written last. */
    fun a(parser: Any?): nc.i_2<Any?> = nc.i_2.of { written.lastOrNull() }

    /** Keeps a flag. */
    fun b(key: String, value: Boolean) {
        written.add(key to value)
    }
}

class u0_2(@JvmField val a: Store) {
    @JvmField var last: r0_2? = null
}

class r0_2(@JvmField val value: Any?)

class l0_2(private val kind: Int, private val store: Any?, private val value: Any?) : Callable<Any?> {
    override fun call(): Any? {
        (store as Store).written.add(value)
        return null
    }
}

class t0_2(private val owner: u0_2, private val value: r0_2) : sc.a_2 {
    override fun run() {
        owner.last = value
    }
}
