package `in`.ralmerio.ereader

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/** The global actions of the bottom_nav graph (Safe Args form). */
class BottomNavDirections private constructor() {
    private data class GoToExploreFragment(val url: String?) : NavDirections {
        override fun getActionId(): Int = R.id.goToExploreFragment

        // Without a url the destination's default catalogue page opens.
        override fun getArguments(): Bundle = Bundle().apply { if (url != null) putString("url", url) }
    }

    companion object {
        fun gotoPremiumScreen(): NavDirections = ActionOnlyNavDirections(R.id.gotoPremiumScreen)

        fun goToExploreFragment(url: String? = null): NavDirections = GoToExploreFragment(url)
    }
}
