package sa

import android.view.View
import com.appodeal.ads.Appodeal
import `in`.ralmerio.ebookreader.ads.bannerAd.BannerAdFragment

/**
 * Observes premium status: for a premium user the banner slot is GONE, so it takes no layout
 * space, and Appodeal's banner is hidden; otherwise the slot is shown.
 */
class BannerShowHandler(private val fragment: BannerAdFragment) : (Boolean) -> Unit {
    override fun invoke(isPremiumUser: Boolean) {
        fragment.view?.visibility = if (isPremiumUser) View.GONE else View.VISIBLE
        if (isPremiumUser) fragment.activity?.let { Appodeal.hide(it, Appodeal.BANNER_VIEW) }
    }
}
