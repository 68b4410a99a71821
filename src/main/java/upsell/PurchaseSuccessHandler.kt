/*
 * Success callback for a package purchase that logs the transaction and customer info in debug
 * mode, then marks the user premium.
 */
package upsell

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.models.StoreTransaction
import config.DebugFlags
import kotlinx.coroutines.flow.update
import logging.AppLogger

class PurchaseSuccessHandler(private val repository: PurchaseRepository) : (StoreTransaction, CustomerInfo) -> Unit {
    override fun invoke(product: StoreTransaction, customerInfo: CustomerInfo) {
        if (DebugFlags.enabled) {
            if (AppLogger.loggers.isNotEmpty()) {
                AppLogger.logMessage("Successfully purchased product:$product customerInfo: $customerInfo")
            }
        }
        // Sets premium to true without reading the entitlements in customerInfo, unlike
        // PremiumStatusHandler and restorePurchase.
        repository.premiumState.update { true }
    }
}
