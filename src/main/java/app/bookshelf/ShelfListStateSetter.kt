/*
 * Function object that stores a book list, unchanged, in the view model's user-imported books
 * state.
 */
package app.bookshelf

import `in`.ralmerio.ebookreader.bookshelf.BookshelfViewModel
import `in`.ralmerio.ebookreader.model.Book

class ShelfListStateSetter(
    private val viewModel: BookshelfViewModel
) : (List<Book>) -> Unit {
    override fun invoke(books: List<Book>) {
        viewModel.userImportedBooks.value = books
    }
}
