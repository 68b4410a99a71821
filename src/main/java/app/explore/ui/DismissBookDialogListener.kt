/*
 * Handles the negative button of the download-completed dialog by closing the dialog and logging
 * an analytics event through the fragment's view model.
 */
package app.explore.ui

import android.content.DialogInterface
import `in`.ralmerio.ebookreader.explore.ExploreBooksFragment

class DismissBookDialogListener(private val fragment: ExploreBooksFragment) :
    DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, which: Int) {
        di.dismiss()
        fragment.viewModel.analytics.logEvent("Dismiss book after download from Explore page")
    }
}
