/*
 * Shows or hides the banner ad area: true sets it GONE so it takes no layout space, and false
 * makes it visible again.
 */
package app.reader2

import android.view.View
import `in`.ralmerio.ebookreader.reader.ReaderActivity
import `in`.ralmerio.ereader.R

class BannerVisibilityAction(private val activity: ReaderActivity) : (Boolean) -> Unit
{

    override fun invoke(it: Boolean)
    {
        val bannerArea = activity.findViewById<View>(R.id.banner_ad_fragment)

        bannerArea.visibility = if (it) View.GONE else View.VISIBLE
    }
}
