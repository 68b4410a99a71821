// Stand-in for the obfuscated argument check (jsoup-style Validate) that app.http.DocumentLoader calls.
package com.appodeal.ads

object h3_2 {
    /** Throws IllegalArgumentException with [message] when [value] is null or empty. */
    @JvmStatic
    fun g(value: String?, message: String) {
        if (value.isNullOrEmpty()) throw IllegalArgumentException(message)
    }
}
