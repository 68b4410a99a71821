/*
 * A second Runnable dispatched on kind. Kind 0 forwards to a strict-mode static call, and kind 4
 * completes a one-shot optional provider and passes it to the handler that was waiting. The
 * remaining branch treats target as an utterance id and payload as a ScreenReader. When a page's
 * last utterance ends, it either stops speech or moves on to the next page.
 */
package app.task

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import app.tts.ScreenReader
import components.OptionalProvider
import eventchannel.EventChannel
import eventsource.EventSource
import inject.Provider

/** Runs the callback selected by [kind] with [target] and [payload]. */
class TaskDispatchRunnable(
    private val kind: Int,
    private val target: Any?,
    private val payload: Any?,
) : Runnable {

    /**
     * Kind 1 and kinds above 4 all run the utterance-finished branch. A target or payload of the wrong type
     * for its kind fails at the cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                FragmentStrictMode.b(
                    target as String,
                    payload as Violation,
                )
            }
            2 -> {
                target as EventSource.Dispatcher
                // always throws
                throw NullPointerException()
            }
            3 -> {
                target as EventChannel.Dispatcher
                // always throws
                throw NullPointerException()
            }
            4 -> {
                (target as OptionalProvider<Any>).also { optionalProvider ->
                    val provider = payload as Provider<Any>
                    // The provider may be set only once. Any provided value other than the
                    // NOT_PROVIDED sentinel throws before any state changes.
                    if (optionalProvider.provided !== OptionalProvider.NOT_PROVIDED) {
                        throw IllegalStateException("provide() can be called only once.")
                    }
                    // Taking the pending handler and storing the provider in one synchronized
                    // block keeps both changes atomic for any code that locks the same object.
                    val handler = synchronized(optionalProvider) {
                        val pending = optionalProvider.pendingHandler
                        optionalProvider.pendingHandler = null
                        optionalProvider.provided = provider
                        pending
                    }
                    // The handler runs after the lock is released, so its work does not hold the
                    // provider's monitor.
                    handler.handle(provider)
                }
            }
            else -> {
                (target as String).also { utteranceId ->
                    val screenReader = payload as ScreenReader
                    // only the last utterance of the current page moves playback on
                    if (utteranceId.equals((screenReader.utterances.size - 1).toString(), ignoreCase = false)) {
                        // With 6 utterances, only id "5" reaches this point. With 5 pages,
                        // pageIndex 4 stops speech and resets the speaking state; a lower index
                        // speaks the next page instead.
                        if (screenReader.pages.size - 1 == screenReader.pageIndex) {
                            screenReader.isSpeaking = false
                            screenReader.textToSpeech.stop()
                            screenReader.updateSpeakingState(false)
                            // This task is posted to the main looper, so it runs after the current
                            // call returns, not inside it.
                            Handler(Looper.getMainLooper()).post(androidx.activity.a_2(screenReader, 10))
                        } else {
                            screenReader.speakNextPage()
                        }
                    }
                }
            }
        }
    }
}
