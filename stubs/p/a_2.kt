// Stand-in for the obfuscated cache-file provider interface that app.typecheck.FileProvider implements.
package p

import java.io.File

interface a_2 {
    fun a(request: k.f_2): File?
    fun b(request: k.f_2, response: n.g_2)
}
