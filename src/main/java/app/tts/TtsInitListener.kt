/*
 * Marks the screen reader ready unless TextToSpeech reports ERROR, showing a toast on failure,
 * then starts any speech that was requested before initialization finished.
 */
package app.tts

import android.speech.tts.TextToSpeech
import android.widget.Toast

class TtsInitListener(
    private val host: ScreenReader
) : TextToSpeech.OnInitListener {
    override fun onInit(status: Int) {
        host.ready = status != TextToSpeech.ERROR
        if (!host.ready) {
            Toast.makeText(host.context.applicationContext, "There was an error with the TTS initialization", Toast.LENGTH_LONG).show()
        }
        if (host.pendingSpeak) {
            host.pendingSpeak = false
            host.startSpeaking()
        }
    }
}
