/*
 * Launches a given intent through startActivitySafely using the fragment's context. When the
 * fragment has no context, it only builds an error and logs it under debug logging.
 */
package app.more

import logging.AppLogger
import config.DebugFlags
import android.content.Intent
import app.bookimport.startActivitySafely
import `in`.ralmerio.ebookreader.more.MoreFragment

internal class MoreLaunchIntentHandler(val fragment: MoreFragment) :
  Function1<Intent, Unit> {

  override fun invoke(intent: Intent) {
    fragment.context?.let {
      startActivitySafely(it, intent)
    } ?: run {
      val error = Throwable("Could not launch activity intent")
      if (DebugFlags.isSafetyNetLoggingEnabled) {
        if (AppLogger.trees.isNotEmpty()) {
          AppLogger.d(error)
        }
      }
    }
  }
}
