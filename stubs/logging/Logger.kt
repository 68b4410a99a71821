// Stand-in for the IAB logging helper that vast.core.VastLog writes through.
package logging

import android.util.Log

class Logger(private val name: String) {
    enum class LogLevel { debug, info, warning, error, none }

    fun debug(tag: String, message: String) {
        if (isLoggable(LogLevel.debug, message)) Log.d(name, "[$tag] $message")
    }

    fun warning(tag: String, message: String) {
        if (isLoggable(LogLevel.warning, message)) Log.w(name, "[$tag] $message")
    }

    companion object {
        @JvmStatic var level = LogLevel.error

        @JvmStatic
        fun isLoggable(logLevel: LogLevel, message: String?): Boolean = logLevel.ordinal >= level.ordinal
    }
}
