// Stand-in for the obfuscated RxJava functional interfaces: a_2 Action, b_2 Function, c_2 Consumer,
// d_2 Predicate.
package sc

fun interface a_2 {
    fun run()
}

fun interface b_2<T, R> {
    fun apply(t: T): R
}

fun interface c_2<T> {
    fun accept(t: T)
}

fun interface d_2<T> {
    fun test(t: T): Boolean
}
