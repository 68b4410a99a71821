package explore

import android.webkit.ValueCallback
import config.DebugFlags
import logging.AppLogger

/** Receives the result of the script the Explore page runs; it is only logged. */
class JavascriptResultCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        if (DebugFlags.isLoggingEnabled && AppLogger.trees.isNotEmpty()) {
            AppLogger.d("Explore script result: $value")
        }
    }
}
