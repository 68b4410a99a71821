/*
 * Deletes a book when the dialog's button is pressed, running deleteBook on the IO dispatcher
 * inside the view model's scope so the work outlives the dialog.
 */
package app.bookshelf

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import `in`.ralmerio.ebookreader.bookshelf.BookshelfFragment
import `in`.ralmerio.ebookreader.bookshelf.BookshelfViewModel
import `in`.ralmerio.ebookreader.model.Book
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BookDeleteListener(val fragment: BookshelfFragment, val book: Book) :
    DialogInterface.OnClickListener {

    override fun onClick(f: DialogInterface, which: Int) {
        val viewModel: BookshelfViewModel = fragment.viewModel
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            deleteBook(book, viewModel)
        }
        // Dismisses at once without waiting for the deletion; `which` is never checked, so any
        // button deletes.
        f.dismiss()
    }
}
