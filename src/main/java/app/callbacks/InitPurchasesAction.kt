/*
 * Sets up the RevenueCat purchases SDK with the application context, then requests the customer
 * info once. The result goes to PremiumStatusHandler and failures go to UserInfoErrorHandler. The
 * steps must stay in this order, because configure has to run before sharedInstance is used.
 */
package app.callbacks

import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.revenuecat.purchases.getCustomerInfoWith
import `in`.ralmerio.ebookreader.Application
import org.koin.android.ext.android.get
import upsell.PurchaseRepository
import upsell.PremiumStatusHandler
import upsell.UserInfoErrorHandler

class InitPurchasesAction(val app: Application) {
    suspend fun execute() {
        // PurchaseRepository comes from Koin through the application, so Koin must be started
        // before execute is called.
        val purchaseRepository = app.get<PurchaseRepository>()
        val context = app.applicationContext

        Purchases.debugLogsEnabled = false

        val configuration = PurchasesConfiguration.Builder(
            context,
            "goog_REVENUECAT_API_KEY_PLACEHOLDER"
        ).build()
        // Purchases.sharedInstance can only be used after this call.
        Purchases.configure(configuration)

        val preferences = purchaseRepository.purchaseSource
        // Earlier purchases are synced only once per install.
        if (!preferences.sharedPreferences.getBoolean("pursync", false)) {
            Purchases.sharedInstance.syncPurchases()
            // The flag is written right after the sync is requested, so later launches skip the
            // sync whatever it returned.
            preferences.putBoolean("pursync", true)
        }

        // Customer info is handed to PremiumStatusHandler with the purchase repository,
        // and failures go to UserInfoErrorHandler.
        Purchases.sharedInstance.getCustomerInfoWith(
            UserInfoErrorHandler,
            PremiumStatusHandler(purchaseRepository)
        )
    }
}
