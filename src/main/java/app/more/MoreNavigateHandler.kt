/*
 * Navigates with the nav controller found from the fragment's view; if the view is gone, the
 * directions are silently dropped.
 */
package app.more

import androidx.navigation.NavDirections
import androidx.navigation.findNavController
import `in`.ralmerio.ebookreader.more.MoreFragment

internal class MoreNavigateHandler(val fragment: MoreFragment) :
  Function1<NavDirections, Unit> {

  override fun invoke(navDirections: NavDirections) {
    val navController = fragment.view?.findNavController()
    navController?.navigate(navDirections)
  }
}
