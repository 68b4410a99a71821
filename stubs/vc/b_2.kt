// Stand-in for the obfuscated RxJava fuse-to-observable interface.
package vc

fun interface b_2<T> {
    fun c(): T
}
