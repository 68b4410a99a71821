/*
 * Turns customer info into the premium flag and writes it to the repository's state flow. When the
 * user is not premium, it then requests offerings, so OfferingsHandler can post a package to buy
 * and PurchaseDetailsErrorHandler can log any failure.
 */
package upsell

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getOfferingsWith
import config.DebugFlags
import kotlinx.coroutines.flow.update
import logging.AppLogger

class PremiumStatusHandler(private val repository: PurchaseRepository) : (CustomerInfo) -> Unit {
    override fun invoke(customerInfo: CustomerInfo) {
        // Any one active entitlement is enough to count as premium; none gives false.
        val hasAnyEntitlement = customerInfo.entitlements.active.isNotEmpty()
        if (DebugFlags.enabled) {
            if (AppLogger.loggers.isNotEmpty()) {
                AppLogger.logMessage("Is user premium: $hasAnyEntitlement")
            }
        }
        repository.premiumState.update { hasAnyEntitlement }
        if (!hasAnyEntitlement) {
            Purchases.sharedInstance.getOfferingsWith(
                PurchaseDetailsErrorHandler, OfferingsHandler(repository)
            )
        }
    }
}
