// Stand-in for the obfuscated merged lambdas a_2 builds in its own package: e_2 logs an error, f_2
// accepts every error (and logs one), g_2 keeps every value.
package androidx.constraintlayout.core.state

import android.util.Log

class e_2(private val kind: Int) : sc.c_2<Any?> {
    override fun accept(t: Any?) {
        Log.e("FIAM.Headless", "Error: $t")
    }
}

class f_2(private val kind: Int) : sc.c_2<Any?>, sc.d_2<Any?> {
    override fun accept(t: Any?) {
        Log.w("FIAM.Headless", "Error: $t")
    }

    override fun test(t: Any?) = true
}

class g_2(private val kind: Int) : sc.d_2<Any?> {
    override fun test(t: Any?) = t != null
}
