// Stand-in for google-api-client's GoogleJsonResponseException (obfuscated u5.a_2): the HTTP
// status `c` and the error details `d` (code, message).
package u5

import java.io.IOException

class a_2(@JvmField val c: Int, message: String) : IOException(message) {
    class Details(val code: Int, val message: String)

    @JvmField val d = Details(c, message)
}
