/*
 * Forwards a long click on a book card to the adapter's onBookLongClick and returns true to
 * consume the event.
 */
package app.bookshelf

import android.view.View
import `in`.ralmerio.ebookreader.model.Book

internal class BookLongClickListener(
    private val bookAdapter: BookAdapter,
    private val book: Book
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        bookAdapter.onBookLongClick(book)
        return true
    }

}
