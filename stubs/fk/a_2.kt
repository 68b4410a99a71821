// Stand-in for an obfuscated SDK logger: a writes a line, c holds the planted sinks.
package fk

import android.util.Log

class a_2 {
    fun a(message: String) {
        Log.d("AppLovin", message)
    }

    companion object {
        @JvmField val a = a_2()
        @JvmField val c = ArrayList<Any>()
    }
}
