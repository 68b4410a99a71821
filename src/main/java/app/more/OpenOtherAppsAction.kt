package app.more

import logging.AppLogger
import config.DebugFlags

internal class OpenOtherAppsAction(val viewModel: MoreViewModel) : Function0<Unit> {
  override fun invoke() {
    if (DebugFlags.isSafetyNetLoggingEnabled) {
      val logger = AppLogger
      if (AppLogger.trees.isNotEmpty()) {
        logger.log("Tapped other apps")
      }
    }
    viewModel.analytics.logEvent("Open Other Apps URL")
    // Opened with ACTION_VIEW; this developer page URL is fixed here, not read from remote config.
    viewModel.openUrl("https://play.google.com/store/apps/developer?id=ExampleDeveloper")
  }
}
