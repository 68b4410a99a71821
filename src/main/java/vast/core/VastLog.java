/*
 * Static logging helpers. debug and warn delegate to a shared Logger, while both error forms call
 * Log.e directly under the tag VastLog after an error-level isLoggable check.
 */
package vast.core;

import android.util.Log;

import logging.Logger;

public final class VastLog {

    public static final Logger logger = new Logger("VastLog");

    public static void error(String tag, String message, Exception e) {
        if (!Logger.isLoggable(Logger.LogLevel.error, message)) {
            return;
        }

        Log.e("VastLog", "[" + tag + "] " + message, e);
    }

    public static void debug(String tag, String message) {
        logger.debug(tag, message);
    }

    public static void error(String tag, Throwable error) {
        // Here the tag itself is checked and printed as the message.
        if (Logger.isLoggable(Logger.LogLevel.error, tag)) {
            Log.e("VastLog", tag, error);
        }
    }

    public static void warn(String tag, String message) {
        logger.warning(tag, message);
    }
}
