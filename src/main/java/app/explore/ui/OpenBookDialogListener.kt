/*
 * Positive button of the download-completed dialog. It closes the dialog, navigates to the
 * bookshelf destination and has the bookshelf view model open the downloaded book with an ad, then
 * logs analytics.
 */
package app.explore.ui

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import `in`.ralmerio.ebookreader.MainActivity
import `in`.ralmerio.ebookreader.explore.ExploreBooksFragment
import `in`.ralmerio.ereader.R
import app.download.BookDownloader

class OpenBookDialogListener(
    private val activity: FragmentActivity,
    private val fragment: ExploreBooksFragment,
    private val downloadState: BookDownloader.State,
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, which: Int) {
        di.dismiss()
        (activity as? MainActivity)?.let {
            // The cast assumes a Completed state, which holds because the handler attaches this
            // listener only for that state. If the activity is not a MainActivity, navigation and
            // opening are skipped but the event is still logged.
            val book = (downloadState as BookDownloader.Completed).book
            val navController = it.navController
            navController
                .navigate(R.id.navigation_bookshelf)
            it.bookshelfViewModel.openBookWithAd(book, it)
        }
        fragment.viewModel.analytics.logEvent("Open book after download from Explore page")
    }
}
