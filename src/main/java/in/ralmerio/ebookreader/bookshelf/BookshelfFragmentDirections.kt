/*
 * The only action here, gotoFeatures, carries no arguments, just its action id.
 */
package `in`.ralmerio.ebookreader.bookshelf

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import `in`.ralmerio.ereader.R

/** The actions from navigation_bookshelf (Safe Args form). */
class BookshelfFragmentDirections private constructor() {
    companion object {
        fun gotoFeatures(): NavDirections = ActionOnlyNavDirections(R.id.gotoFeatures)
    }
}
