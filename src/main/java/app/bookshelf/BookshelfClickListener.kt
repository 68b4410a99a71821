/*
 * Handles two bookshelf buttons: id 0 shows the progress bar and then calls loadBooks, and any
 * other id calls importBook on the fragment.
 */
package app.bookshelf

import android.view.View
import `in`.ralmerio.ebookreader.bookshelf.BookshelfFragment

class BookshelfClickListener(private val activity: BookshelfFragment, private val btnId: Int): View.OnClickListener {
    override fun onClick(v: View) {
        when(btnId) {
            0 -> {
                activity.apply {
                    binding.progressBar.visibility =
                        View.VISIBLE
                    loadBooks()
                }
            }
            else -> activity.importBook()
        }
    }

}
