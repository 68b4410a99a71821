/*
 * Holds the purchase state that the upsell handlers and view model share. There is a premium flag
 * as a state flow and the offered package as LiveData, each with a mutable form that handlers
 * write and a read-only view for observers. It also wraps the library's callback-based restore in
 * a suspend function.
 */
package upsell

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.restorePurchasesWith
import config.DebugFlags
import app.database.PreferenceStore
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import logging.AppLogger

class PurchaseRepository(val purchaseSource: PreferenceStore) {
    val premiumState = MutableStateFlow(false)
    val premium: StateFlow<Boolean> = premiumState
    /**
     * Starts as null, so launchFrom finds no package until OfferingsHandler posts one.
     */
    val currentPackageData = MutableLiveData<Package?>().apply { value = null }
    val currentPackage: LiveData<Package?> = currentPackageData

    /**
     * Suspends until one restore callback fires; both resume with success, so the Boolean, not a
     * failed Result, tells whether the restore went through.
     */
    suspend fun restorePurchase(): Result<Boolean> = suspendCoroutine { continuation ->
        Purchases.sharedInstance.restorePurchasesWith({
            if (DebugFlags.enabled) {
                if (AppLogger.loggers.isNotEmpty()) {
                    AppLogger.logMessage("Error while restoring purchase $it")
                }
            }
            continuation.resume(Result.success(false))
        }, { customerInfo ->
            if (DebugFlags.enabled) {
                if (AppLogger.loggers.isNotEmpty()) {
                    AppLogger.logMessage("Restore purchase successful $customerInfo")
                }
            }
            // A restore can succeed with no active entitlements; premium then becomes false while
            // the result is still true.
            premiumState.update { customerInfo.entitlements.active.isNotEmpty() }
            continuation.resume(Result.success(true))
        })
    }
}
