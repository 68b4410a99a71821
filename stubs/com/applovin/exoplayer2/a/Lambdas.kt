// Stand-in for obfuscated SDK merged lambdas: n_2 fetches campaigns once the installation id and
// token are known, j0_2 emits a completed task's result, a_2.c0 tells a listener of the analytics
// collector b_2.
package com.applovin.exoplayer2.a

import com.google.android.gms.tasks.Task
import java.util.concurrent.Executor

class n_2(private val kind: Int, private val manager: Any?, private val ids: nc.l_2<*>) : sc.b_2<Any?, nc.l_2<*>> {
    /** No service to ask: an empty campaigns response once the ids are there. */
    override fun apply(t: Any?): nc.l_2<*> = nc.i_2.of { ids.get()?.let { h9.e_2.z() } }
}

class j0_2(private val kind: Int, private val task: Task<*>, private val executor: Executor) : nc.g_2 {
    override fun subscribe(emitter: nc.f_2) {
        if (task.isSuccessful) emitter.onSuccess(task.result)
    }
}

class b_2 {
    fun interface a_2 {
        fun a(collector: b_2)
    }
}

object a_2 {
    @JvmStatic
    fun c0(listener: b_2.a_2, collector: b_2) = listener.a(collector)
}
