// Merged lambda filed under androidx.activity (written for app.task.TaskDispatchRunnable, which posts
// it): kind 10 tells the reader's screen reader that speaking stopped, on the main thread.
package androidx.activity

import app.tts.ScreenReader

class a_2(private val target: Any?, private val kind: Int) : Runnable {
    override fun run() {
        (target as ScreenReader).updateSpeakingState(false)
    }
}
