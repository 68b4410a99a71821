/*
 * A single Runnable that switches on an integer kind. Each branch casts target and payload to the
 * types it expects, then hands them to one static call or runs a short routine. A wrong or null
 * argument therefore fails at the cast. Kinds 1 to 3 and any value outside the listed ones reach
 * the screen-reader branch, which reports the started utterance and sends its text to each
 * registered listener.
 */
package app.task

import android.content.Intent
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import app.tts.ScreenReader
import com.applovin.exoplayer2.b.g_2
import com.applovin.exoplayer2.m.n_2
import com.revenuecat.purchases.`Purchases$Companion$canMakePayments$2$1`
import com.revenuecat.purchases.common.diagnostics.DiagnosticsEntry
import com.revenuecat.purchases.common.diagnostics.DiagnosticsTracker
import com.revenuecat.purchases.interfaces.Callback
import eventchannel.EventChannel
import eventsource.EventSource
import intents.IntentHandler
import tasks.TaskConstructor

/** Runs the callback selected by [kind] with [target] and [payload]. */
class EventDispatchRunnable(
    private val kind: Int,
    private val target: Any?,
    private val payload: Any?,
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Any kind not listed below falls through to the screen-reader branch.
        when (kind) {
            // Kinds 0, 4, 5, 6, 11 and 12 only forward their cast arguments to a static method and
            // add no logic of their own.
            0 -> {
                FragmentStrictMode.a(
                    target as FragmentStrictMode.Policy,
                    payload as Violation,
                )
            }
            4 -> {
                g_2.a_2.j(target as g_2.a_2, payload as Exception)
            }
            5 -> {
                com.applovin.exoplayer2.d.g_2.a_2.f(
                    target as com.applovin.exoplayer2.d.g_2.a_2,
                    payload as com.applovin.exoplayer2.d.g_2,
                )
            }
            6 -> {
                n_2.a_2.f(target as n_2.a_2, payload as String)
            }
            7 -> {
                target as EventSource.Dispatcher
                // always throws
                throw NullPointerException()
            }
            8 -> {
                target as EventChannel.Dispatcher
                // always throws
                throw NullPointerException()
            }
            9 -> {
                (target as Runnable).also { runnable ->
                    val listener = payload as TaskConstructor.Listener
                    // Exceptions from the wrapped runnable are not rethrown. They go to the
                    // listener's outer object, which requires the listener to also be a
                    // TaskConstructor.Outer.
                    try {
                        runnable.run()
                    } catch (e: Exception) {
                        (listener as TaskConstructor.Outer).outer.setException(e)
                    }
                }
            }
            10 -> {
                target as IntentHandler
                // The target is only type-checked; the static handler receives only the payload
                // intent.
                IntentHandler.handle(payload as Intent)
            }
            11 -> {
                `Purchases$Companion$canMakePayments$2$1`.b(
                    target as com.android.billingclient.api.a_2,
                    payload as Callback<Boolean>,
                )
            }
            12 -> {
                val diagnosticsTracker = target as DiagnosticsTracker
                val entry = payload as DiagnosticsEntry
                DiagnosticsTracker.a(diagnosticsTracker, entry)
            }
            else -> {
                val screenReader = target as ScreenReader
                val utteranceId = payload as String
                // The utterance id must be a decimal integer string such as "3"; a non-numeric id
                // throws NumberFormatException.
                screenReader.onUtteranceStarted(utteranceId.toInt())
                val utterances = screenReader.utterances
                val index = screenReader.currentIndex
                // A currentIndex of -1 falls back to the first utterance, so -1 sends
                // utterances[0]; any other out-of-range index throws.
                val text = utterances[if (index == -1) 0 else index] as String
                // The cast requires listeners to be an ArrayList, and each listener gets the same
                // text in list order.
                for (listener in screenReader.listeners as ArrayList<ScreenReader.Listener>) {
                    listener.onUtteranceText(text)
                }
            }
        }
    }
}
