// Stand-in for the obfuscated RxJava onErrorComplete: g_2 completes when [predicate] accepts the error.
package xc

class g_2(private val source: a_2, private val predicate: sc.d_2<in Throwable>) : a_2() {
    override fun b() {
        try {
            source.b()
        } catch (e: Exception) {
            if (!predicate.test(e)) throw e
        }
    }
}
