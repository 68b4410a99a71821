/*
 * Observes the download state and drives the Explore page's download UI. A progress dialog stored
 * on the fragment appears on Started and advances on Progress. A snackbar reports Failed, and a
 * completion dialog offers Open or Dismiss, each with its own listener. The progress dialog is
 * created lazily and reused for later states and downloads, and Failed, Completed and null all
 * dismiss it.
 */
package app.explore.ui

import android.app.AlertDialog
import android.app.ProgressDialog
import com.google.android.material.snackbar.Snackbar
import `in`.ralmerio.ebookreader.explore.ExploreBooksFragment
import `in`.ralmerio.ereader.R
import app.download.BookDownloader

class DownloadStateHandler(private val fragment: ExploreBooksFragment) :
    Function1<BookDownloader.State?, Unit> {

    override fun invoke(downloadState: BookDownloader.State?) {
        // The dialog is created only while the fragment is attached to an activity. Without one,
        // every later progressDialog call is skipped by the safe calls.
        fragment.activity?.let {
            if (fragment.progressDialog == null) {
                fragment.progressDialog = ProgressDialog(it)
            }
        }
        when (downloadState) {
            is BookDownloader.Started -> {
                fragment.progressDialog?.let {
                    it.setTitle(R.string.downloading_book)
                    it.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                    it.isIndeterminate = false
                    // Progress states set the bar through toInt of their value against this max,
                    // so a value of 42 fills 42 percent.
                    it.max = 100
                    it.progress = 0
                    // Because it is not cancelable, the dialog stays open until a Failed,
                    // Completed or null state dismisses it.
                    it.setCancelable(false)
                    it.show()
                }
            }
            is BookDownloader.Failed -> {
                fragment.progressDialog?.dismiss()
                // With no view, no snackbar is shown. A missing context gives an empty message
                // through orEmpty instead of failing.
                fragment.view?.let {
                    Snackbar
                        .make(
                            it,
                            fragment.context?.resources?.getString(
                                R.string.download_failed,
                            ).orEmpty(),
                            Snackbar.LENGTH_SHORT,
                        )
                        .show()
                }
            }
            is BookDownloader.Progress -> {
                fragment.progressDialog?.progress = downloadState.progress.toInt()
            }
            is BookDownloader.Completed -> {
                fragment.progressDialog?.dismiss()
                fragment.activity?.let {
                    AlertDialog
                        .Builder(it)
                        .setTitle(R.string.download_completed)
                        .setMessage(it.resources.getString(R.string.download_complete_description))
                        .setPositiveButton(R.string.open_book, OpenBookDialogListener(it, fragment, downloadState))
                        .setNegativeButton(R.string.dismiss, DismissBookDialogListener(fragment))
                        .create()
                        .show()
                }
            }
            // A null state only closes any open progress dialog.
            null -> {
                fragment.progressDialog?.dismiss()
            }
        }
    }
}
