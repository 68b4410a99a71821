/*
 * Error callback for fetching customer info that logs differently by error code. Network errors
 * become a plain text message, and any other code is wrapped in a Throwable and logged as one.
 * Both paths log only when debug flags are on and a logger is registered.
 */
package upsell

import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import config.DebugFlags
import logging.AppLogger

object UserInfoErrorHandler : (PurchasesError) -> Unit {
    override fun invoke(error: PurchasesError) {
        // Network errors are logged as plain text, without a Throwable.
        if (error.code == PurchasesErrorCode.NetworkError) {
            if (DebugFlags.enabled) {
                if (AppLogger.loggers.isNotEmpty()) {
                    AppLogger.logMessage("Error fetching current user info $error")
                }
            }
        } else {
            val throwable = Throwable("Error fetching current user info $error")
            if (DebugFlags.enabled) {
                if (AppLogger.loggers.isNotEmpty()) {
                    AppLogger.logThrowable(throwable)
                }
            }
        }
    }
}
