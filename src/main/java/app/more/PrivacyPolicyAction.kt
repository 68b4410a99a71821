/*
 * Logs the tap, records an analytics event, then opens the URL that remote config returns for the
 * key privacy_policy_url.
 */
package app.more

import logging.AppLogger
import config.DebugFlags

internal class PrivacyPolicyAction(val viewModel: MoreViewModel) : Function0<Unit> {
  override fun invoke() {
    if (DebugFlags.isSafetyNetLoggingEnabled) {
      if (AppLogger.trees.isNotEmpty()) {
        AppLogger.log("Tapped Privacy Policy")
      }
    }
    viewModel.analytics.logEvent("Open privacy policy URL")
    viewModel.openUrl(viewModel.remoteConfig.getString("privacy_policy_url"))
  }
}
