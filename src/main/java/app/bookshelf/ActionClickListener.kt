/*
 * Dispatches a click by btnId to one of three receivers passed in as Any. Id 0 expects a
 * BookshelfFragment, id 1 an AppDetailUi, and any other id a ScreenReaderFragment. The cast throws
 * ClassCastException if the object does not match the id.
 */
package app.bookshelf

import android.view.View
import androidx.navigation.fragment.findNavController
import `in`.ralmerio.ebookreader.bookshelf.BookshelfFragment
import `in`.ralmerio.ebookreader.otherApps.models.AppDetailUi
import `in`.ralmerio.ereader.R
import app.tts.ScreenReaderFragment

class ActionClickListener(private val activity: Any, private val btnId: Int): View.OnClickListener {
    override fun onClick(v: View) {
        when(btnId) {
            0 -> (activity as BookshelfFragment).apply {
                findNavController().navigate(R.id.action_navigation_bookshelf_to_goalFragment)
                analytics.logEvent(
                    "Tapp Reading Goal from Bookshelf Screen"
                )
            }
            1 -> (activity as AppDetailUi).apply {
                onClick.invoke(detail)
            }
            else -> (activity as ScreenReaderFragment).apply {
                // The previous-button click and its log entry run only when handleQuickAction
                // returns false.
                if (!screenReader.handleQuickAction(3)) {
                    binding!!.previousButton.callOnClick()
                    analytics.logEvent(
                        "Reader Audio Fast Back"
                    )
                }
            }
        }
    }

}
