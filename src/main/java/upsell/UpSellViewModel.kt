package upsell

import analytics.AnalyticsTracker
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData

class UpSellViewModel(val repository: PurchaseRepository, val logger: AnalyticsTracker) :
    ViewModel() {
    val currentPackage = repository.currentPackage
    val operationInfoData = MutableLiveData<RestorePurchaseOperationInfo>()
    val operationInfo: LiveData<RestorePurchaseOperationInfo> = operationInfoData
    val premiumLive: LiveData<Boolean> = repository.premium.asLiveData()

    init {
        // Idle state: not in progress, and message 0, which RestoreToastHandler treats as nothing
        // to show.
        operationInfoData.value = RestorePurchaseOperationInfo(false, 0)
    }

    /**
     * displayMessage is a string resource id, or 0 for none.
     */
    data class RestorePurchaseOperationInfo(val inProgress: Boolean, @StringRes val displayMessage: Int)
}
