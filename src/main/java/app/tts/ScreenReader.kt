package app.tts

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import app.settings.TtsController
import app.task.EventDispatchRunnable
import app.task.TaskDispatchRunnable

/**
 * Reads the book aloud with Android's TextToSpeech: [pages] holds the text of each resource, each
 * page is spoken sentence by sentence ([utterances], ids are their indexes), then the next page.
 */
class ScreenReader(val context: Context, private val controller: TtsController, val pages: List<String>, var pageIndex: Int) {

    interface Listener {
        fun onUtteranceText(text: String)
        fun onSpeakingChanged(speaking: Boolean)
    }

    val listeners = ArrayList<Listener>()

    var ready = false
    var pendingSpeak = false
    var isSpeaking = false
    var isPaused = false

    /** The sentences of the current page. */
    var utterances: List<String> = sentencesOf(pageIndex)
        private set

    /** The sentence being spoken; -1 before the first. */
    var currentIndex = -1

    private val handler = Handler(Looper.getMainLooper())

    val textToSpeech: TextToSpeech = TextToSpeech(context.applicationContext, TtsInitListener(this))

    val player: TextToSpeech get() = textToSpeech

    init {
        textToSpeech.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String) {
                handler.post(EventDispatchRunnable(-1, this@ScreenReader, utteranceId))
            }

            override fun onDone(utteranceId: String) {
                handler.post(TaskDispatchRunnable(1, utteranceId, this@ScreenReader))
            }

            @Deprecated("Deprecated in Java")
            override fun onError(utteranceId: String) {}
        })
    }

    private fun sentencesOf(index: Int): List<String> =
        pages.getOrNull(index).orEmpty().split(Regex("(?<=[.!?;:])\\s+")).map { it.trim() }.filter { it.isNotEmpty() }

    /** Speaks from the current sentence on; waits for the engine when it is not ready yet. */
    fun startSpeaking() {
        if (!ready) {
            pendingSpeak = true
            return
        }
        speakFrom(currentIndex.coerceAtLeast(0))
    }

    private fun speakFrom(index: Int) {
        isPaused = false
        textToSpeech.setSpeechRate(controller.speed)
        if (index !in utterances.indices) {
            if (pageIndex < pages.size - 1) speakNextPage() else setPlaying(false)
            return
        }
        for (i in index until utterances.size) {
            textToSpeech.speak(utterances[i], if (i == index) TextToSpeech.QUEUE_FLUSH else TextToSpeech.QUEUE_ADD, null, i.toString())
        }
        setPlaying(true)
    }

    fun speakNextPage() = goToPage(pageIndex + 1)

    fun goToPage(index: Int) {
        if (index !in pages.indices) return
        pageIndex = index
        utterances = sentencesOf(index)
        currentIndex = -1
        if (isSpeaking && !isPaused) speakFrom(0)
    }

    fun onUtteranceStarted(index: Int) {
        currentIndex = index
    }

    fun resume(offset: Int) {
        isPaused = false
        startSpeaking()
    }

    fun setPlaying(playing: Boolean) {
        isSpeaking = playing
        updateSpeakingState(playing)
    }

    fun updateSpeakingState(speaking: Boolean) {
        listeners.forEach { it.onSpeakingChanged(speaking) }
    }

    /** Quick action 3 goes back a sentence; false when there is none before on this page. */
    fun handleQuickAction(action: Int): Boolean = action == 3 && moveTo(currentIndex - 1)

    /** Control 2 goes on a sentence; false when there is none after on this page. */
    fun handleControl(control: Int): Boolean = control == 2 && moveTo(currentIndex + 1)

    private fun moveTo(index: Int): Boolean {
        if (index !in utterances.indices) return false
        currentIndex = index
        if (isSpeaking && !isPaused) speakFrom(index)
        return true
    }

    fun shutdown() {
        textToSpeech.stop()
        textToSpeech.shutdown()
    }
}
