/*
 * Logs the tap when debug logging is on and posts navigation to the upsell screen. Unlike most
 * menu actions here, it records no analytics event.
 */
package app.more

import logging.AppLogger
import config.DebugFlags
import androidx.navigation.ActionOnlyNavDirections
import `in`.ralmerio.ereader.R

internal class RemoveAdsAction(val viewModel: MoreViewModel) : Function0<Unit> {
  override fun invoke() {
    if (DebugFlags.isSafetyNetLoggingEnabled) {
      if (AppLogger.trees.isNotEmpty()) {
        AppLogger.log("Tapped Remove Ads")
      }
    }
    val remove = ActionOnlyNavDirections(R.id.action_navigation_more_to_upSellFragment)
    viewModel.navigationEvents.postValue(remove)
  }
}
