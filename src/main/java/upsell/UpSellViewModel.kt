/*
 * Connects the upsell screen to the purchase layer. It exposes the repository's offered package
 * and premium flag, keeps restore operation info for the toast observer, and starts purchases and
 * restores. Purchases go to the library with PurchaseFailureHandler and PurchaseSuccessHandler.
 * Restores run in the view model scope through RestorePurchaseCoroutine, which posts back into
 * operationInfoData.
 */
package upsell

import analytics.AnalyticsTracker
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.purchasePackageWith
import config.DebugFlags
import `in`.ralmerio.ebookreader.upsell.UpSellFragment
import kotlinx.coroutines.launch
import logging.AppLogger

class UpSellViewModel(val repository: PurchaseRepository, val logger: AnalyticsTracker) :
    ViewModel() {
    val currentPackage = repository.currentPackage
    val operationInfoData = MutableLiveData<RestorePurchaseOperationInfo>()
    val operationInfo: LiveData<RestorePurchaseOperationInfo> = operationInfoData
    /**
     * Converts the state flow to LiveData so the fragment can observe premium within its
     * lifecycle.
     */
    val premiumLive: LiveData<Boolean> = repository.premium.asLiveData()

    init {
        // Seeds a not-in-progress state with message 0, which RestoreToastHandler treats as
        // nothing to show.
        operationInfoData.value = RestorePurchaseOperationInfo(false, 0)
    }

    /**
     * Starts the purchase of the offered package from the fragment's activity (the upsell button,
     * and SwitchClickListener tag 4).
     */
    fun launchFrom(fragment: UpSellFragment) {
        val hostActivity = fragment.activity
        if (hostActivity != null) {
            /*
             * Subscribe via calling purchasePackageWith
             */
            val selectedPkg = repository.currentPackage.value
            // If no package has been posted yet, the tap does nothing and no event is logged.
            if (selectedPkg != null) {
                logger.logEvent("Launch purchase flow")
                Purchases.sharedInstance.purchasePackageWith(
                    hostActivity,
                    selectedPkg,
                    PurchaseFailureHandler,
                    PurchaseSuccessHandler(repository)
                )
            }
        } else {
            // The error is logged only in debug mode, and the caller gets no signal either way.
            val error = Throwable("Activity is null, could not launch purchase flow")
            if (DebugFlags.enabled) {
                AppLogger.d(error)
            }
        }
    }

    /** Restores earlier purchases; the result reaches the fragment as a toast through operationInfo. */
    fun restorePurchase(fragment: UpSellFragment) {
        // The coroutine is tied to viewModelScope, so it is cancelled when the view model is
        // cleared, and its result arrives only through operationInfo.
        viewModelScope.launch { RestorePurchaseCoroutine(this@UpSellViewModel).execute() }
    }

    /**
     * In the shown code inProgress is set to false each time; displayMessage holds a string
     * resource id, or 0 for no message.
     */
    data class RestorePurchaseOperationInfo(val inProgress: Boolean, @StringRes val displayMessage: Int)
}
