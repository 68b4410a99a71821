// Stand-in for the SDK intent handler app.task.EventDispatchRunnable hands an intent to: it keeps
// the last one handled.
package intents

import android.content.Intent

class IntentHandler {
    companion object {
        @JvmStatic var last: Intent? = null

        @JvmStatic
        fun handle(intent: Intent) {
            last = intent
        }
    }
}
