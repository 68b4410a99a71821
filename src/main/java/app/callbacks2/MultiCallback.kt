/*
 * Serves as one callback object for several unrelated interfaces. The target is held as Any, and
 * each override casts it to the type that callback expects, so a target of another type throws
 * ClassCastException when that callback fires. kind is read only in then(), where it picks between
 * two behaviours, and every other override ignores it.
 */
package app.callbacks2

import android.text.InputType
import android.util.Log

import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityManagerCompat

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks

import f8.i0_2
import f8.l0_2
import f8.r0_2
import f8.t0_2
import f8.u0_2

import h8.s_2

import java.util.concurrent.ExecutorService

import org.json.JSONArray
import org.json.JSONException

import ads.config.RemoteConfigRepository

class MultiCallback(
    private val target: Any,
    private val kind: Int,
) : a3.b_2.a_2, AccessibilityManagerCompat.TouchExplorationStateChangeListener, Continuation<Any?, Any?>,
    sc.b_2<Any?, Any?>, nc.g_2, i0_2.b_2, OnCompleteListener<Any?> {

    /**
     * For kind 2 the task's outcome is copied into the TaskCompletionSource. The trySet calls
     * leave an already completed source unchanged. A failed task with a null exception sets
     * nothing at all.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            2 -> {
                target as TaskCompletionSource<Any?>
                val executor: ExecutorService = e7.m0_2.a
                if (task.isSuccessful) {
                    target.trySetResult(task.result)
                } else if (task.exception != null) {
                    target.trySetException(task.exception!!)
                }
                return null
            }
            else -> {
                // Any other kind works on a u8.d_2 target. On success it sets c to a completed
                // task while holding the lock on d, calls b.a(), and hands the result's JSON array
                // to b if both are non-null. It returns true on success and false otherwise.
                target as u8.d_2
                return if (task.isSuccessful) {
                    val activatedConfigs: v8.d_2 = target.d
                    synchronized(activatedConfigs) { activatedConfigs.c = Tasks.forResult(null) }
                    activatedConfigs.b.a()
                    if (task.result != null) {
                        val settings: JSONArray = (task.result as v8.e_2).d
                        val abt = target.b
                        if (abt != null) {
                            // Parse and update errors are only logged, so then() still returns
                            // true after them.
                            try {
                                abt.c(u8.d_2.d(settings))
                            } catch (e: JSONException) {
                                Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e)
                            } catch (e: q6.a_2) {
                                Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e)
                            }
                        }
                    } else {
                        Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.")
                    }
                    true
                } else {
                    false
                }
            }
        }
    }

    /**
     * Wraps the bytes with DEFAULT and passes an empty completion callback.
     */
    override fun a(bytes: ByteArray) = (target as p2.f_2).a(p2.a_2(bytes, p2.d_2.DEFAULT)) {
        // Empty Lambda
    }

    override fun apply(t: Any?): Any? {
        target as u0_2
        t as r0_2
        val callable = l0_2(0, target.a, t)
        return xc.f_2(xc.d_2(callable), uc.a_2.d, t0_2(target, t))
    }

    override fun execute(): Any? = (this.target as z2.d_2).w()

    /**
     * On failure nothing is posted, so observers keep their previous values.
     */
    override fun onComplete(task: Task<Any?>) {
        target as RemoteConfigRepository
        if (task.isSuccessful) {
            target.otherApps.postValue(target.loadOtherApps())
            target.books.postValue(RemoteConfigRepository.parseBooks(target.getString("books")))
        }
    }

    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        target as c5.o_2
        // An input type of TYPE_NULL means the field is not editable
        if (target.e != null && target.e.inputType == InputType.TYPE_NULL) {
            // Touch exploration on gives IMPORTANT_FOR_ACCESSIBILITY_NO; off gives YES.
            // This only applies when e is non-null and its inputType is TYPE_NULL.
            ViewCompat.setImportantForAccessibility(target.d, if (enabled) { ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO } else { ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES })
        }
    }

    /**
     * Each subscription replaces whatever was stored in db.a.a with a new object built from this
     * emitter and 7.
     */
    override fun subscribe(emitter: nc.f_2) {
        val db = target as s_2
        db.a.a = com.applovin.exoplayer2.a.i0_2(emitter, 7)
    }

}
