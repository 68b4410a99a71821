/*
 * When invoked, logs the tap if debug logging is enabled and has trees, then posts a navigation
 * from the More screen to About Us through the view model.
 */
package app.more

import logging.AppLogger
import config.DebugFlags
import androidx.navigation.ActionOnlyNavDirections
import `in`.ralmerio.ereader.R

internal class AboutUsAction(val viewModel: MoreViewModel) : Function0<Unit> {
  override fun invoke() {
    if (DebugFlags.isSafetyNetLoggingEnabled) {
      if (AppLogger.trees.isNotEmpty()) {
        AppLogger.log("Tapped About Us")
      }
    }
    viewModel.navigationEvents.postValue(ActionOnlyNavDirections(R.id.action_navigation_more_to_aboutUsFragment))
  }
}
