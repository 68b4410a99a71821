/*
 * Filters the incoming books with filterAvailableBooks and assigns the result to collectionBooks,
 * the same as BookshelfFeedRefresher.
 */
package app.bookshelf

import `in`.ralmerio.ebookreader.bookshelf.BookshelfViewModel
import `in`.ralmerio.ebookreader.model.Book

class BookshelfFeedUpdater(private val viewModel: BookshelfViewModel) : (List<Book>) -> Unit {
    override fun invoke(books: List<Book>) {
        viewModel.collectionBooks.value = BookshelfViewModel.filterAvailableBooks(books)
    }
}
