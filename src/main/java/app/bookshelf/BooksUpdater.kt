/*
 * Sets the view model's userImportedBooks to each list passed in, just as BooksRefresher does.
 */
package app.bookshelf

import `in`.ralmerio.ebookreader.bookshelf.BookshelfViewModel
import `in`.ralmerio.ebookreader.model.Book

class BooksUpdater(private val viewModel: BookshelfViewModel) : (List<Book>) -> Unit {
    override fun invoke(books: List<Book>) {
        viewModel.userImportedBooks.value = books
    }
}
