// Stand-in for RevenueCat purchases-android. It answers UNPAID: the offering holds the app's one
// package with a formatted price, a purchase ends with an error and no entitlement, a restore
// finds none, and the customer has no active entitlement. Only a test's own call
// (setActiveEntitlementsForTest) can give one. No key is checked and no server is reached.
package com.revenuecat.purchases

import android.app.Activity
import android.content.Context
import androidx.annotation.VisibleForTesting
import com.revenuecat.purchases.models.StoreTransaction
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class PurchasesConfiguration private constructor(val context: Context, val apiKey: String) {
    class Builder(private val context: Context, private val apiKey: String) {
        fun build() = PurchasesConfiguration(context, apiKey)
    }
}

class Purchases private constructor(val configuration: PurchasesConfiguration) {

    fun syncPurchases() {}

    internal fun customerInfo() = CustomerInfo(EntitlementInfos(activeEntitlementsForTest.associateWith { EntitlementInfo(it) }))

    internal fun offerings(): Offerings {
        val amount = BigDecimal("2.99")
        val format = NumberFormat.getCurrencyInstance(Locale.getDefault()).apply { currency = Currency.getInstance("USD") }
        val product = StoreProduct("premium", Price(format.format(amount)))
        val offering = Offering("default", listOf(Package("\$rc_lifetime", product)))
        return Offerings(offering)
    }

    companion object {
        var debugLogsEnabled = false

        private var instance: Purchases? = null

        @get:JvmStatic
        val sharedInstance: Purchases
            get() = instance ?: throw UninitializedPropertyAccessException("Purchases.configure must be called first")

        @JvmStatic
        fun configure(configuration: PurchasesConfiguration): Purchases = Purchases(configuration).also { instance = it }

        private var activeEntitlementsForTest: Set<String> = emptySet()

        /** Test-only: the entitlements a customer has from now on. The app never calls this. */
        @VisibleForTesting
        fun setActiveEntitlementsForTest(entitlements: Set<String>) {
            activeEntitlementsForTest = entitlements
        }
    }
}

fun Purchases.getCustomerInfoWith(onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo) -> Unit) {
    onSuccess(customerInfo())
}

fun Purchases.getOfferingsWith(onError: (PurchasesError) -> Unit, onSuccess: (Offerings) -> Unit) {
    onSuccess(offerings())
}

fun Purchases.restorePurchasesWith(onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo) -> Unit) {
    onSuccess(customerInfo())
}

fun Purchases.purchasePackageWith(
    activity: Activity,
    packageToPurchase: Package,
    onError: (PurchasesError, Boolean) -> Unit,
    onSuccess: (StoreTransaction, CustomerInfo) -> Unit
) {
    onError(PurchasesError(PurchasesErrorCode.PurchaseNotAllowedError, "Purchases are not available in this build"), false)
}

enum class PurchasesErrorCode {
    NetworkError,
    PurchaseNotAllowedError
}

class PurchasesError(val code: PurchasesErrorCode, val message: String) {
    override fun toString() = "PurchasesError(code=$code, message=$message)"
}

class EntitlementInfo(val identifier: String)

class EntitlementInfos(val active: Map<String, EntitlementInfo>)

class CustomerInfo(val entitlements: EntitlementInfos) {
    override fun toString() = "CustomerInfo(active=${entitlements.active.keys})"
}

class Price(val formatted: String)

class StoreProduct(val id: String, val price: Price)

class Package(val identifier: String, val product: StoreProduct)

class Offering(val identifier: String, val availablePackages: List<Package>)

class Offerings(val current: Offering?)
