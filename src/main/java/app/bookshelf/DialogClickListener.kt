/*
 * Handles a button in one of two screens' dialogs. Branch 0 starts a book import from the
 * bookshelf and closes the dialog. The other branch deletes a reader highlight in the background
 * and closes the highlight popup.
 */
package app.bookshelf

import android.app.Dialog
import android.view.View
import androidx.lifecycle.viewModelScope
import app.reader2.VisualReaderFragment
import `in`.ralmerio.ebookreader.bookshelf.BookshelfFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * btnId 0 expects a BookshelfFragment with a Dialog as target; otherwise activity is a nullable Long
 * highlight id and target a VisualReaderFragment.
 */
class DialogClickListener(private val activity: Any?, private val target: View.OnCreateContextMenuListener?, private val btnId: Int): View.OnClickListener {
    override fun onClick(v: View) {
        when(btnId) {
            0 -> (activity as BookshelfFragment).apply {
                (target as Dialog).apply {
                    importBook()
                    dismiss()
                }
            }
            else -> {
                // A null id skips the deletion but still dismisses the popup. The deletion is
                // launched on Dispatchers.IO in the view model's scope, and the click does not
                // wait for it.
                val highlightId = activity as Long?
                (target as VisualReaderFragment).apply {
                    if (highlightId != null) viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.deleteHighlight(highlightId)
                    }
                    highlightPopup?.dismiss()
                }
            }
        }
    }

}
