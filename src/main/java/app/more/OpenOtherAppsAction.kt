/*
 * Logs the tap, records an analytics event, then asks the view model to open a fixed store listing
 * URL through a view intent.
 */
package app.more

import logging.AppLogger
import config.DebugFlags

internal class OpenOtherAppsAction(val viewModel: MoreViewModel) : Function0<Unit> {
  override fun invoke() {
    if (DebugFlags.isSafetyNetLoggingEnabled) {
      if (AppLogger.trees.isNotEmpty()) {
        AppLogger.log("Tapped other apps")
      }
    }
    viewModel.analytics.logEvent("Open Other Apps URL")
    viewModel.openUrl("https://play.google.com/store/apps/developer?id=ExampleDeveloper")
  }
}
