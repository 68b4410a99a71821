// Stand-in for the obfuscated Firebase In-App Messaging stream manager and its parts, as the merged
// lambda androidx.constraintlayout.core.state.a_2 uses them.
package f8

import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

/** The campaign cache: a in memory, a on disk. */
class CampaignCache(@JvmField val a: Store) {
    @JvmField var value: Any? = null
}

class Impressions {
    @JvmField val list = ArrayList<String>()

    fun a(): nc.i_2<Any?> = nc.i_2.of { h9.b_2(list) }
}

class Installations(private val id: String, private val token: String) {
    fun getId(): Task<String> = Tasks.forResult(id)

    fun getToken(): Task<String> = Tasks.forResult(token)
}

class SchedulerHolder(@JvmField val a: ExecutorService?)

/** Test-device helper: a its storage, b is a test device, c is a fresh install, d responses seen. */
class z0_2(@JvmField val a: Store) {
    @JvmField var b = false
    @JvmField var c = true
    @JvmField var d = 0
}

class f0_2(
    @JvmField val c: CampaignCache,
    @JvmField val g: Impressions,
    @JvmField val m: Installations,
    @JvmField val o: Executor,
    @JvmField val f: SchedulerHolder,
    @JvmField val k: z0_2,
)

/** Puts a response in the memory cache. */
class e_2(private val kind: Int, private val cache: CampaignCache, private val response: Any?) : sc.a_2 {
    override fun run() {
        cache.value = response
    }
}

class c0_2 : sc.a_2 {
    override fun run() {
        Log.d("FIAM.Headless", "Wrote to cache")
    }
}

/** Logs impressions read. */
class b0_2(private val kind: Int) : sc.c_2<Any?> {
    override fun accept(t: Any?) {
        Log.d("FIAM.Headless", "Impressions: $t")
    }
}

/** Turns a campaigns response into the message for [event]: kept by onFilter, seen by onSuccess. */
class a0_2(
    private val manager: f0_2,
    private val event: String?,
    private val onSuccess: sc.c_2<Any?>,
    private val onResult: sc.b_2<Any?, Any?>,
    private val onFilter: sc.d_2<Any?>,
) : sc.b_2<Any?, nc.l_2<*>> {
    override fun apply(t: Any?): nc.l_2<*> = nc.i_2.of {
        if (onFilter.test(t)) {
            onSuccess.accept(t)
            onResult.apply(t)
        } else {
            null
        }
    }
}
