// Stand-in for obfuscated merged lambdas filed under androidx.navigation.ui: b_2 notes a campaigns
// response on the manager's test helper, c_2 gives the response for an event.
package androidx.navigation.ui

class b_2(private val manager: Any?, private val kind: Int) : sc.c_2<Any?> {
    override fun accept(t: Any?) {
        (manager as f8.f0_2).k.d++
    }
}

class c_2(private val kind: Int, private val manager: Any?, private val event: Any?) : sc.b_2<Any?, Any?> {
    override fun apply(t: Any?): Any? = if (event == null) null else t
}
