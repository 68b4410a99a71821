package app.more

import config.DebugFlags

internal class PrivacyPolicyAction(val viewModel: MoreViewModel) : Function0<Unit> {
  override fun invoke() {
    if (DebugFlags.isSafetyNetLoggingEnabled) {
      val logger = fk.a_2.a
      if (fk.a_2.c.isNotEmpty()) {
        logger.a("Tapped Privacy Policy")
      }
    }
    viewModel.analytics.logEvent("Open privacy policy URL")
    // The URL comes from the remote config key privacy_policy_url; openUrl trims leading
    // whitespace before parsing.
    viewModel.openUrl(viewModel.settings.getString("privacy_policy_url"))
  }
}
