/*
 * Navigates from the bookshelf to the OpenUrl destination, passing the given url as the "url"
 * argument.
 */
package app.bookshelf

import androidx.navigation.fragment.findNavController
import `in`.ralmerio.ebookreader.bookshelf.BookshelfFragment

class OpenUrlLambda(val fragment: BookshelfFragment) : (String?) -> Unit {
    override fun invoke(url: String?) {
        val action = OpenUrlDirections()
        // A null url throws before any navigation, so no screen opens.
        if (url == null) {
            throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
        }
        action.arguments.put("url", url)
        fragment.findNavController().navigate(action)
    }
}
