/*
 * Error callback for fetching offerings that writes one fixed debug line, only when debug flags
 * are on and a logger is registered.
 */
package upsell

import com.revenuecat.purchases.PurchasesError
import config.DebugFlags
import logging.AppLogger

object PurchaseDetailsErrorHandler : (PurchasesError) -> Unit {
    override fun invoke(error: PurchasesError) {
        if (DebugFlags.enabled) {
            if (AppLogger.loggers.isNotEmpty()) {
                AppLogger.logMessage("Error fetching purchase details")
            }
        }
    }
}
