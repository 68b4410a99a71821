package app.more

import config.DebugFlags

internal class OpenOtherAppsAction(val viewModel: MoreViewModel) : Function0<Unit> {
  override fun invoke() {
    if (DebugFlags.isSafetyNetLoggingEnabled) {
      val logger = fk.a_2.a
      if (fk.a_2.c.isNotEmpty()) {
        logger.a("Tapped other apps")
      }
    }
    viewModel.analytics.logEvent("Open Other Apps URL")
    // Opened with ACTION_VIEW; this developer page URL is fixed here, not read from remote config.
    viewModel.openUrl("https://play.google.com/store/apps/developer?id=ExampleDeveloper")
  }
}
