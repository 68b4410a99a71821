/*
 * Starts an in-book search, then resets the shared result list and paging so that later pages come
 * from the new iterator.
 */
package `in`.ralmerio.ebookreader.reader

import org.readium.r2.shared.publication.services.search.search

class SearchAction(private val viewModel: ReaderViewModel) {

    suspend operator fun invoke(query: String) {
        // Repeating the current query does nothing, so results and paging stay as they are.
        if (query == viewModel.searchQuery) return
        viewModel.searchQuery = query
        viewModel.searchResults.value = emptyList()
        val iterator = viewModel.publication.search(query)
        // A failed search still leaves a null iterator, invalidates paging and sends
        // SearchFinished after SearchFailed.
        if (iterator.isFailure)
            viewModel.searchEvents.send(ReaderViewModel.SearchEvent.SearchFailed(iterator.exceptionOrNull()!!))

        viewModel.searchIterator = iterator.getOrNull()
        viewModel.searchPagingSourceFactory.invalidate()
        viewModel.searchEvents.send(ReaderViewModel.SearchEvent.SearchFinished)
        viewModel.analytics.track("Search within the book")
    }
}
