/*
 * Empties the search results, closes and drops the active search iterator, invalidates the search
 * paging source, and logs the cancellation.
 */
package app.reader2

import `in`.ralmerio.ebookreader.reader.ReaderViewModel

class CancelSearchAction(private val viewModel: ReaderViewModel) {
    suspend fun invoke() {
        viewModel.searchResults.value = emptyList()
        viewModel.searchIterator?.close()
        viewModel.searchIterator = null
        viewModel.searchPagingSourceFactory.invalidate()
        viewModel.analytics.logEvent("Cancel the search within the book")
    }
}
