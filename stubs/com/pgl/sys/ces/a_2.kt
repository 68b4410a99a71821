// Stand-in for the obfuscated device-token SDK that app.assets.ApiHelper asks for a token id; it has
// no token to give, so it throws and the caller falls back to an empty id.
package com.pgl.sys.ces

object a_2 {
    @JvmStatic
    fun meta(code: Int, context: android.content.Context?, extra: Any?): Any? =
        throw UnsupportedOperationException("no device token service ($code)")
}
