/*
 * Runs each received list through BookshelfViewModel.filterAvailableBooks and stores the result in
 * collectionBooks, replacing the previous value.
 */
package app.bookshelf

import `in`.ralmerio.ebookreader.bookshelf.BookshelfViewModel
import `in`.ralmerio.ebookreader.model.Book

class BookshelfFeedRefresher(private val viewModel: BookshelfViewModel) : (List<Book>) -> Unit {
    override fun invoke(books: List<Book>) {
        viewModel.collectionBooks.value = BookshelfViewModel.filterAvailableBooks(books)
    }
}
