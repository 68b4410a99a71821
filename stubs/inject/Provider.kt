// Stand-in for the Firebase inject Provider interface.
package inject

fun interface Provider<T> {
    fun get(): T
}
