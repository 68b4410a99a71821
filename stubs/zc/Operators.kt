// Stand-in for the obfuscated RxJava Maybe operators a_2 chains: q_2 peek, e_2 filter, h_2 flat map,
// c_2 create, u_2 zip, o_2 subscribe on, t_2 to observable, d_2.c the always-true predicate.
package zc

import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService

class q_2(private val source: nc.l_2<Any?>, private val onSuccess: sc.c_2<in Any?>, private val onError: sc.c_2<in Throwable>) :
    nc.i_2<Any?>() {
    override fun get(): Any? {
        val value = try {
            source.get()
        } catch (e: Exception) {
            onError.accept(e)
            throw e
        }
        if (value != null) onSuccess.accept(value)
        return value
    }
}

class e_2(private val source: nc.l_2<Any?>, private val predicate: sc.d_2<in Any?>) : nc.i_2<Any?>() {
    override fun get(): Any? = source.get()?.takeIf { predicate.test(it) }
}

class h_2(private val source: nc.l_2<Any?>, private val mapper: sc.b_2<in Any?, out nc.l_2<*>>) : nc.i_2<Any?>() {
    override fun get(): Any? = source.get()?.let { mapper.apply(it).get() }
}

class c_2(private val onSubscribe: nc.g_2) : nc.i_2<Any?>() {
    override fun get(): Any? {
        var result: Any? = null
        // Keeps only a value emitted before subscribe returns, unlike RxJava's Maybe.create.
        onSubscribe.subscribe { result = it }
        return result
    }
}

class u_2(private val zipper: sc.b_2<Array<Any?>, Any?>, private val sources: Array<nc.l_2<*>>) : nc.i_2<Any?>() {
    override fun get(): Any? {
        val values = arrayOfNulls<Any?>(sources.size)
        for (i in sources.indices) values[i] = sources[i].get() ?: return null
        return zipper.apply(values)
    }
}

class o_2(private val source: nc.l_2<Any?>, private val scheduler: ExecutorService) : nc.i_2<Any?>() {
    /**
     * Blocks until the executor runs the source, unlike RxJava's subscribeOn; errors come wrapped
     * in ExecutionException.
     */
    override fun get(): Any? = scheduler.submit(Callable { source.get() }).get()
}

class t_2(private val source: nc.l_2<Any?>) : nc.i_2<Any?>() {
    override fun get(): Any? = source.get()
}

object d_2 {
    @JvmField val c: sc.d_2<Any?> = sc.d_2 { true }
}
