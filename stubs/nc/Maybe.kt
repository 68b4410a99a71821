// Stand-in for the obfuscated RxJava Maybe: l_2 a source evaluated by get() (null = empty), i_2 the
// base with its operators (i switch if empty, g on error, b default if empty; e from a callable, f
// just a value).
package nc

import java.util.concurrent.Callable

fun interface l_2<out T> {
    fun get(): T?
}

abstract class i_2<T> : l_2<T> {
    fun i(other: l_2<T>): i_2<T> = of { get() ?: other.get() }

    /** Completes empty on an error [predicate] accepts. */
    fun g(predicate: sc.d_2<in Throwable>): i_2<T> = of {
        try {
            get()
        } catch (e: Exception) {
            if (predicate.test(e)) null else throw e
        }
    }

    /** Continues with [fallback] on an error. */
    fun g(fallback: l_2<T>): i_2<T> = of {
        try {
            get()
        } catch (e: Exception) {
            fallback.get()
        }
    }

    fun b(defaultValue: T): i_2<T> = of { get() ?: defaultValue }

    companion object {
        fun <T> of(source: l_2<T>): i_2<T> = object : i_2<T>() {
            override fun get(): T? = source.get()
        }

        @JvmStatic
        fun <T> e(callable: Callable<T>): i_2<T> = of { callable.call() }

        @JvmStatic
        fun <T> f(value: T): i_2<T> = of { value }
    }
}
