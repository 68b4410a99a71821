/*
 * Logs the tap when debug logging has trees, records an analytics event, then posts directions
 * from the More screen to the app theme dialog.
 */
package app.more

import logging.AppLogger
import config.DebugFlags
import androidx.navigation.ActionOnlyNavDirections
import `in`.ralmerio.ereader.R

internal class OpenThemeSettingsAction(val viewModel: MoreViewModel) : Function0<Unit> {
  override fun invoke() {
    if (DebugFlags.isSafetyNetLoggingEnabled) {
      if (AppLogger.trees.isNotEmpty()) {
        AppLogger.log("Tapped dark_Mode")
      }
    }

    val openThemeDialog =
      ActionOnlyNavDirections(R.id.action_navigation_more_to_app_theme_dialog)

    viewModel.analytics.logEvent("Open App Theme Settings")
    viewModel.navigationEvents.postValue(openThemeDialog)
  }
}
