/*
 * A stateless counterpart to a_2: one class implements many callback and factory interfaces, and
 * the constructor's kind picks the branch in a, apply and fromBundle. Every other method ignores
 * kind, so any instance serves any of those interfaces the same way.
 */
package androidx.constraintlayout.core.state

import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.util.JsonReader
import androidx.constraintlayout.core.motion.utils.Easing
import config.DebugFlags
import com.applovin.exoplayer2.ak_2
import com.applovin.exoplayer2.an
import com.applovin.exoplayer2.e.b0_2
import com.applovin.exoplayer2.e.l_2
import com.applovin.exoplayer2.h.ac_2
import com.applovin.exoplayer2.l.p_2
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.criteo.publisher.logging.i_2
import com.criteo.publisher.s_2
import java.util.concurrent.Executors
import app.tasks.q_2

/**
 * Shared callback without captured state; [kind] selects which behaviour runs.
 */
class b_2(@JvmField val kind: Int) : Interpolator, com.applovin.exoplayer2.g_2.a_2<com.applovin.exoplayer2.g_2>,
    com.applovin.exoplayer2.l.h_2<Any?>, l_2, p_2.a_2<Any?>, s_2.a_2<Any>, q_2.a_2<Any?, Any?>,
    h7.a_2.a_3<Any?>, sc.c_2<Any?>, sc.d_2<Any?>, AppLovinSdk.SdkInitializationListener {

    /**
     * Logs the configuration only when debug flags are on and fk.a_2.c is non-empty.
     */
    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {
        if (DebugFlags.enabled) {
            val logger = fk.a_2.a
            if (fk.a_2.c.size > 0) {
                logger.a("Applovin SDK initialized with configuration: $configuration")
            }
        }
    }

    /**
     * Returns the negation of a Boolean argument; a null or non-Boolean argument makes the cast
     * throw.
     */
    override fun test(o: Any?): Boolean {
        return !(o as Boolean)
    }

    /**
     * Kinds 8 and 9 give a new i_2 or a new single-thread scheduled executor; any other kind gives
     * a new com.criteo.publisher.i0.b_2. Each call creates a fresh object.
     */
    override fun a(): Any {
        return when (kind) {
            8 -> i_2()
            9 -> Executors.newSingleThreadScheduledExecutor()
            else -> com.criteo.publisher.i0.b_2()
        }
    }

    override fun a(uri: Uri, map: Map<String, List<String>>): Array<com.applovin.exoplayer2.e.h_2> {
        return b0_2.a(this, uri, map)
    }

    override fun accept(o: Any?) {
        (o as com.applovin.exoplayer2.d.g_2.a_2).c()
    }

    /**
     * Kind 11 advances the cursor and returns whether it landed on a row. Other kinds return v()
     * of the h9.b_2 argument.
     */
    override fun apply(o: Any?): Any? {
        return when (kind) {
            11 -> (o as Cursor).moveToNext()
            else -> (o as h9.b_2).v()
        }
    }

    override fun c(reader: JsonReader): Any? {
        return h7.a_2.b(reader)
    }

    override fun createExtractors(): Array<com.applovin.exoplayer2.e.h_2> {
        return com.applovin.exoplayer2.e.i.e_2.b()
    }

    /**
     * Kinds 1, 4 and 5 select a specific restorer. Any other kind falls through to
     * com.applovin.exoplayer2.m.b_2.b instead of throwing.
     */
    override fun fromBundle(bundle: Bundle): com.applovin.exoplayer2.g_2 {
        return when (kind) {
            1 -> ak_2(bundle)
            4 -> ac_2.b(bundle)
            5 -> com.applovin.exoplayer2.j.c_2.e_2.b(bundle)
            else -> com.applovin.exoplayer2.m.b_2.b(bundle)
        }
    }

    /**
     * Ignores kind and always evaluates the named "standard" easing curve.
     */
    override fun getInterpolation(input: Float): Float {
        return Easing.getInterpolator("standard").get(input.toDouble()).toFloat()
    }

    override fun invoke(o: Any?) {
        (o as an.b_2).b()
    }
}
