/*
 * Observer for restore operation info that shows its message as a long toast in the upsell
 * fragment.
 */
package upsell

import android.widget.Toast
import config.DebugFlags
import `in`.ralmerio.ebookreader.upsell.UpSellFragment
import logging.AppLogger

class RestoreToastHandler(private val fragment: UpSellFragment) :
    (UpSellViewModel.RestorePurchaseOperationInfo) -> Unit {
    override fun invoke(info: UpSellViewModel.RestorePurchaseOperationInfo) {
        if (DebugFlags.enabled) {
            if (AppLogger.loggers.isNotEmpty()) {
                AppLogger.logMessage("Restore operation info $info")
            }
        }
        // Zero is the no-message value set in the view model's init, so the first emission shows
        // no toast.
        if (info.displayMessage != 0) {
            // A fragment without a context, such as a detached one, skips the toast.
            fragment.context?.let {
                Toast.makeText(
                    it, fragment.getString(info.displayMessage), Toast.LENGTH_LONG
                ).show()
            }
        }
    }

}
