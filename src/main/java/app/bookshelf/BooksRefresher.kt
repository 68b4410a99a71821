/*
 * A function object that writes each list it receives into the view model's userImportedBooks,
 * replacing the previous value.
 */
package app.bookshelf

import `in`.ralmerio.ebookreader.bookshelf.BookshelfViewModel
import `in`.ralmerio.ebookreader.model.Book

class BooksRefresher(private val viewModel: BookshelfViewModel) : (List<Book>) -> Unit {
    override fun invoke(books: List<Book>) {
        viewModel.userImportedBooks.value = books
    }
}
