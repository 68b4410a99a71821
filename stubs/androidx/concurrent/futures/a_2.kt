// Stand-in for an obfuscated merged lambda filed under androidx.concurrent.futures: logs a failure.
package androidx.concurrent.futures

import android.util.Log

class a_2 : sc.c_2<Any?> {
    override fun accept(t: Any?) {
        Log.w("FIAM.Headless", "Cache read error: $t")
    }
}
