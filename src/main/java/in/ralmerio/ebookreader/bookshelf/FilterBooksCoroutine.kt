package `in`.ralmerio.ebookreader.bookshelf

import `in`.ralmerio.ebookreader.model.BookSource

/**
 * Loads all books when the query is empty and otherwise searches for it, then feeds the
 * results into the book collection and the list of user imported books.
 * @param queryText String to search on.
 */
class FilterBooksCoroutine(private val viewModel: BookshelfViewModel, private val queryText: String) {
    fun run() {
        // An empty query loads every book; a non-empty one runs the search and offers to search
        // online for it.
        val dbSearchRequest = if (queryText.isEmpty()) {
            viewModel.searchState.postValue(BookshelfViewModel.SearchAction(queryText))
            viewModel.bookRepository.bookDao.getBooksByLastRead()
        } else {
            viewModel.searchState.postValue(BookshelfViewModel.SearchAction(queryText, true))
            viewModel.bookRepository.bookDao.searchBooks(queryText)
        }
        // The search's source replaces the earlier query's (or sort order's) in both lists, so
        // stale results no longer overwrite them.
        with(viewModel) {
            userImportedBooks.dropSource()
            collectionBooks.replaceSource(dbSearchRequest) {
                // Availability filtering applies only to the collection; imported books are taken from
                // the unfiltered list.
                viewModel.collectionBooks.value = BookshelfViewModel.filterAvailableBooks(it)
                viewModel.userImportedBooks.value = it.filter { book -> book.source == BookSource.USER_IMPORTED }
            }
        }
    }
}
