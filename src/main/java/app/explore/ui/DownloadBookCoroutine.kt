/*
 * Runs a book download from the Explore page as a suspend function that takes a coroutine scope.
 * It collects the downloader's state flow for the given URL, with the source marked as an Explore
 * download. The nested collector passes each emitted state to the view model's live data first and
 * then logs analytics for start, failure and completion. The scope argument is not used; collect
 * suspends until the flow finishes.
 */
package app.explore.ui

import `in`.ralmerio.ebookreader.model.BookSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import app.download.BookDownloader
import explore.ExploreBooksViewModel

class DownloadBookCoroutine(
    private val viewModel: ExploreBooksViewModel,
    private val url: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.downloader.downloadFlow(url, BookSource.DOWNLOADED_FROM_EXPLORE)
            .collect(DownloadStateCollector(viewModel))
    }

    class DownloadStateCollector(private val viewModel: ExploreBooksViewModel) :
        FlowCollector<BookDownloader.State?> {

        override suspend fun emit(value: BookDownloader.State?) {
            // Unlike setValue, postValue may be called from any thread, so emit works on whatever
            // dispatcher the flow uses. Rapid posts can be merged, so observers may see only the
            // latest progress value.
            viewModel.downloadStateLive.postValue(value)
            when (value) {
                is BookDownloader.Started -> {
                    viewModel.analytics.logEvent("Book download initiated from Explore page")
                }
                is BookDownloader.Failed -> {
                    viewModel.analytics.logEvent("Book download failed from Explore page")
                }
                is BookDownloader.Progress -> {
                    // progress updates are not logged
                }
                is BookDownloader.Completed -> {
                    viewModel.analytics.logEvent("Book download successful from Explore page")
                }
                // A null state is still posted to the live data above, but it logs nothing.
                null -> {
                }
            }
        }
    }
}
