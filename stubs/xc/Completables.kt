// Stand-in for the obfuscated RxJava Completable operators: a_2 a completable run by b(), d_2 from a
// callable, f_2 with an error consumer and a completion action.
package xc

import java.util.concurrent.Callable

abstract class a_2 {
    abstract fun b()
}

class d_2(private val callable: Callable<*>) : a_2() {
    override fun b() {
        callable.call()
    }
}

class f_2(private val source: a_2, private val onError: sc.c_2<in Throwable>, private val onComplete: sc.a_2) : a_2() {
    override fun b() {
        try {
            source.b()
        } catch (e: Exception) {
            onError.accept(e)
            throw e
        }
        onComplete.run()
    }
}
