/*
 * Holds the Explore download state as mutable LiveData, exposed read-only through downloadState.
 */
package explore

import analytics.AnalyticsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.download.BookDownloader
import app.explore.ui.DownloadBookCoroutine

/** The Explore screen's state: the download of a book picked in the catalogue. */
class ExploreBooksViewModel(val downloader: BookDownloader, val analytics: AnalyticsTracker) : ViewModel() {

    val downloadStateLive = MutableLiveData<BookDownloader.State?>()

    val downloadState: LiveData<BookDownloader.State?> = downloadStateLive

    /**
     * Runs DownloadBookCoroutine with this view model in viewModelScope.
     */
    suspend fun downloadBook(url: String) = DownloadBookCoroutine(this, url).invoke(viewModelScope)
}
