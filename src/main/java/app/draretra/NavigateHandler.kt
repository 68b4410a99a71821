/*
 * Carries out each navigation event with the goal fragment's NavController. The fragment must be
 * hosted in a navigation graph when the event arrives, or findNavController throws.
 */
package app.draretra

import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import `in`.ralmerio.ebookreader.drareTra.GoalFragment

class NavigateHandler(private val fragment: GoalFragment) : (NavDirections) -> Unit {
    override fun invoke(action: NavDirections) {
        fragment.findNavController().navigate(action)
    }
}
