/*
 * Observer callback that hides the banner ad container for premium users and shows it otherwise,
 * looking the view up by id on every call.
 */
package app.callbacks

import android.view.View
import `in`.ralmerio.ebookreader.MainActivity
import `in`.ralmerio.ereader.R

class BannerVisibilityHandler(
    private val activity: MainActivity,
) : (Boolean) -> Unit {

    override fun invoke(isPremiumUser: Boolean) {
        activity.findViewById<View>(R.id.banner_ad_fragment).visibility =
            if (isPremiumUser) View.GONE else View.VISIBLE
    }
}
