package app.callbacks

import config.DebugFlags
import android.app.ProgressDialog
import logging.AppLogger
import `in`.ralmerio.ebookreader.MainActivity
import `in`.ralmerio.ebookreader.bookshelf.BookshelfViewModel

class ImportDialogHandler(
    private val activity: MainActivity,
) : (BookshelfViewModel.DownloadBookAction) -> Unit {

    /**
     * While an import runs, a blocking spinner is shown. When it ends, the spinner is dismissed
     * and the imported book, if any, is opened with an ad, once: the state is cleared, so a
     * recreated activity does not open it again.
     */
    override fun invoke(action: BookshelfViewModel.DownloadBookAction) {
        if (action.downloadInProgress) {
            if (DebugFlags.isDebug) {
                if (AppLogger.trees.isNotEmpty()) {
                    AppLogger.debug("get book loading dialog")
                }
            }
            activity.progressDialog = ProgressDialog(activity).apply {
                setProgressStyle(ProgressDialog.STYLE_SPINNER)
                setTitle("Importing the Book/Document")
                setMessage("Please wait...")
                isIndeterminate = true
                // Neither an outside touch nor back can close the dialog, so it stays up until the
                // import reports done.
                setCanceledOnTouchOutside(false)
                setCancelable(false)
            }
            activity.progressDialog?.show()
        } else {
            activity.progressDialog?.dismiss()
            action.book?.let {
                activity.bookshelfViewModel._downloadState.value = BookshelfViewModel.DownloadBookAction(false, null)
                activity.bookshelfViewModel.openBookWithAd(it, activity)
            }
        }
    }
}
