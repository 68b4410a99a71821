// Stand-in for the obfuscated RxJava Functions helper: d ignores a value, c does nothing.
package uc

object a_2 {
    @JvmField val d: sc.c_2<Any?> = sc.c_2 { }
    @JvmField val c: sc.a_2 = sc.a_2 { }

    /** The function that zips two values with [zipper] into one pair. */
    @JvmStatic
    fun a_3(zipper: Any): sc.b_2<Array<Any?>, Any?> = sc.b_2 { values -> Pair(values[0], values[1]) }
}
