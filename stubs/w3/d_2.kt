// Stand-in for an obfuscated SDK event interface: a_2 is told of each listener.
package w3

class d_2 {
    fun interface a_2<T> {
        fun invoke(listener: T)
    }
}
