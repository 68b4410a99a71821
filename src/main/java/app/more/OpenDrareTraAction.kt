/*
 * Logs the tap when debug logging is enabled and has trees, records an analytics event, then posts
 * a navigation from the More screen to the reading goal screen.
 */
package app.more

import logging.AppLogger
import config.DebugFlags
import androidx.navigation.ActionOnlyNavDirections
import `in`.ralmerio.ereader.R

internal class OpenDrareTraAction(val viewModel: MoreViewModel) : Function0<Unit> {
  override fun invoke() {
    if (DebugFlags.isSafetyNetLoggingEnabled) {
      if (AppLogger.trees.isNotEmpty()) {
        AppLogger.log("Tapped reading goal")
      }
    }
    viewModel.analytics.logEvent("Open Reading Goal Screen")
    viewModel.navigationEvents.postValue(ActionOnlyNavDirections(R.id.action_navigation_more_to_goalFragment))
  }
}
