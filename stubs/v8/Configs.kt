// Stand-in for the obfuscated Firebase Remote Config container types: d_2 the activated configs
// (current task c, listener b), e_2 a fetched container holding its experiments d.
package v8

import com.google.android.gms.tasks.Task
import org.json.JSONArray

class d_2(@JvmField val b: Listener) {
    @JvmField var c: Task<*>? = null

    fun interface Listener {
        fun a()
    }
}

class e_2(@JvmField val d: JSONArray)
