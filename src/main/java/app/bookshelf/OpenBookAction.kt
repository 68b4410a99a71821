/*
 * Wraps opening one book as a no-argument function, so a click handler can open the book without
 * knowing about the view model.
 */
package app.bookshelf

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import `in`.ralmerio.ebookreader.bookshelf.BookshelfViewModel
import `in`.ralmerio.ebookreader.model.Book

class OpenBookAction(
    private val viewModel: BookshelfViewModel,
    private val book: Book,
    activity: FragmentActivity
) : () -> Unit {
    /**
     * Kept as a plain Activity, since that is all openBook receives.
     */
    private val activity: Activity = activity

    /**
     * Logs the event first, then opens the book by its identifier.
     */
    override fun invoke() {
        viewModel.analytics.trackEvent("Open book ${book.title}")
        viewModel.openBook(activity, book.identifier)
    }
}
