package app.more

import config.DebugFlags
import android.content.Intent
import `in`.ralmerio.ebookreader.more.MoreFragment

internal class MoreLaunchIntentHandler(val fragment: MoreFragment) :
  Function1<Intent, Unit> {

  override fun invoke(intent: Intent) {
    // Without a context the intent is dropped; the error is logged only when debug logging is on.
    fragment.context?.let {
      fragment.activityStarter.startActivitySafely(it, intent)
    } ?: run {
      val error = Throwable("Could not launch activity intent")
      if (DebugFlags.isSafetyNetLoggingEnabled) {
        val logger = fk.a_2.a
        if (fk.a_2.c.isNotEmpty()) {
          logger.d(error)
        }
      }
    }
  }
}
