/*
 * Routes a click to one of four actions: dismissing a Dialog, dismissing a
 * CustomTimePickerDialog's dialog, restoring purchases, or adjusting an R2AudiobookActivity.
 */
package app.bookshelf

import android.app.Dialog
import android.view.View
import android.view.View.OnCreateContextMenuListener
import androidx.lifecycle.viewModelScope
import `in`.ralmerio.ebookreader.drareTra.CustomTimePickerDialog
import `in`.ralmerio.ebookreader.upsell.UpSellFragment
import `in`.ralmerio.ereader.R
import kotlinx.coroutines.launch
import org.readium.r2.navigator.audiobook.R2AudiobookActivity
import upsell.RestorePurchaseCoroutine
import upsell.UpSellViewModel

/**
 * Picks the action by `tag` and casts receiver to the type that branch expects, so a mismatched
 * pair throws ClassCastException on click.
 */
class MultiClickListener(val receiver: OnCreateContextMenuListener, val tag: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (tag) {
            0 -> (receiver as Dialog).dismiss()
            // Safe call: nothing happens if the picker has no dialog.
            1 -> (receiver as CustomTimePickerDialog).dialog?.dismiss()
            2 -> {
                val settingsFrag = receiver as UpSellFragment
                val vm: UpSellViewModel = settingsFrag.viewModel
                // The in-progress state is posted before the coroutine starts, so the screen shows
                // restore_in_progress before any result arrives.
                vm.operationInfoData.postValue(
                    UpSellViewModel.RestorePurchaseOperationInfo(
                        true,
                        R.string.restore_in_progress
                    )
                )
                // Runs on the view model scope's default dispatcher, so the restore is cancelled
                // if that view model is cleared.
                vm.viewModelScope.launch {
                    RestorePurchaseCoroutine(vm).execute()
                }
            }
            else -> {
                val activity = receiver as R2AudiobookActivity
                // g is lowered by j only when the difference stays above zero, so g never reaches
                // zero or below here.
                if (activity.g.toInt() - activity.j > 0) {
                    activity.g -= activity.j
                    activity.B().b(activity.g)
                }
            }
        }
    }
}
