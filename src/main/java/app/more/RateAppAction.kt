/*
 * Logs the tap, records an analytics event, then opens this app's store details page through the
 * view model's view intent.
 */
package app.more

import logging.AppLogger
import config.DebugFlags

internal class RateAppAction(val viewModel: MoreViewModel) : Function0<Unit> {
  override fun invoke() {
    if (DebugFlags.isSafetyNetLoggingEnabled) {
      if (AppLogger.trees.isNotEmpty()) {
        AppLogger.log("Tapped Rate App")
      }
    }
    viewModel.analytics.logEvent("Rate app on play store")
    viewModel.openUrl("https://play.google.com/store/apps/details?id=com.example.ereader")
  }
}
