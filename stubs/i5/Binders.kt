// Stand-in for the obfuscated Play Core binder glue: l_2 turns a binder into a service interface,
// g_2 is that interface, e0_2 its proxy over a remote binder.
package i5

import android.os.IBinder
import android.os.IInterface

fun interface l_2 {
    fun zza(binder: IBinder?): Any?
}

interface g0_2 : IInterface

class e0_2(private val remote: IBinder) : g0_2 {
    override fun asBinder(): IBinder = remote
}
