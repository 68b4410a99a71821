/*
 * Runs a restore through the repository, posts a success or failure message for the toast
 * observer, and logs the outcome to analytics.
 */
package upsell

import `in`.ralmerio.ereader.R

class RestorePurchaseCoroutine(val viewModel: UpSellViewModel) {
    suspend fun execute() {
        viewModel.repository.restorePurchase().let {
            // Both a failed Result and a false value count as failure here.
            val success = it.getOrNull() == true
            val message = if (success) R.string.restore_purchase_successful else R.string.restore_purchase_failed
            viewModel.operationInfoData.postValue(UpSellViewModel.RestorePurchaseOperationInfo(false, message))
            viewModel.logger.log("Restore purchase, success($success)")
        }
    }

}
