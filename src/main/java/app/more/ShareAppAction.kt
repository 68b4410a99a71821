/*
 * Logs the tap and records an analytics event. It then posts a share intent that shareHelper
 * builds from two string resources: the share menu title and the share text.
 */
package app.more

import logging.AppLogger
import config.DebugFlags
import `in`.ralmerio.ereader.R

internal class ShareAppAction(val viewModel: MoreViewModel) : Function0<Unit> {
  override fun invoke() {
    if (DebugFlags.isSafetyNetLoggingEnabled) {
      if (AppLogger.trees.isNotEmpty()) {
        AppLogger.log("Tapped Share App")
      }
    }
    viewModel.analytics.logEvent("Share app link")
    viewModel.intentEvents.postValue(
      viewModel.shareHelper.createShareIntent(
        viewModel.app.applicationContext.getString(R.string.menu_share_app),
        viewModel.app.applicationContext.getString(R.string.app_share_text)
      )
    )
  }
}
