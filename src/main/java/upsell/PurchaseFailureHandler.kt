/*
 * Failure callback for a package purchase that logs the error and whether the user cancelled, only
 * in debug mode with a registered logger.
 */
package upsell

import com.revenuecat.purchases.PurchasesError
import config.DebugFlags
import logging.AppLogger

object PurchaseFailureHandler : (PurchasesError, Boolean) -> Unit {
    override fun invoke(error: PurchasesError, userCancelled: Boolean) {
        if (DebugFlags.enabled) {
            if (AppLogger.loggers.isNotEmpty()) {
                AppLogger.logMessage("Purchase failed, user canceled?: $userCancelled error: $error")
            }
        }
    }
}
