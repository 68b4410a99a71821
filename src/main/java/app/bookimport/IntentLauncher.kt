/*
 * Launches activities without letting a missing target crash the caller, and logs every launch
 * attempt.
 */
package app.bookimport

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import config.DebugFlags
import logging.AppLogger
import logging.AppLogger as Logger

fun startActivitySafely(context: Context, intent: Intent?) {
    try {
        startActivityWithLogging(context, intent)
    } catch (exception: ActivityNotFoundException) {
        // This is never thrown. It only carries the message into the debug log.
        val error = Throwable("Activity not found, could not launch intent")
        // Only log when debug logging is on and a logger is installed
        if (DebugFlags.enabled) {
            if (AppLogger.trees.isNotEmpty()) {
                AppLogger.d(error)
            }
        }
    }
}

/**
 * Logs before the null check, so every attempt is recorded, even one with no intent.
 */
fun startActivityWithLogging(context: Context, intent: Intent?) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
    // A null intent returns without launching anything or throwing.
    if (intent == null) return
    context.startActivity(intent)
}
