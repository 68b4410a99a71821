package sa

import android.view.ViewGroup
import com.appodeal.ads.Appodeal
import `in`.ralmerio.ebookreader.ads.bannerAd.BannerAdFragment

/**
 * Observes the view model's hideBannerSignal: true means an app-open ad is about to show, so the
 * banner slot is emptied and Appodeal's banner hidden. The view model re-posts the provider once
 * the app-open ad has gone, which fills the slot again.
 */
class BannerHideHandler(private val fragment: BannerAdFragment) : (Boolean) -> Unit {
    override fun invoke(hide: Boolean) {
        if (!hide) return
        (fragment.view as? ViewGroup)?.removeAllViews()
        fragment.activity?.let { Appodeal.hide(it, Appodeal.BANNER_VIEW) }
    }
}
