/*
 * Fills one banner slot with an AdMob, AppLovin MAX or Appodeal banner, switching as the view
 * model publishes a provider. On view creation it builds an AdMob view sized to the screen width
 * and a MaxAdView, picking ad unit ids from remote config by whether the host is MainActivity. The
 * observer then hides or empties the other networks and loads the chosen one with the provider's
 * listener, whose load failure makes the view model publish the next provider. onResume registers
 * the view model for app open ad events and onDestroyView clears that before destroying both ad
 * views.
 */
package `in`.ralmerio.ebookreader.ads.bannerAd

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import config.DebugFlags
import ads.config.RemoteConfigRepository as ConfigsRepository
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.ads.MaxAdView
import com.appodeal.ads.Appodeal
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import logging.AppLogger
import `in`.ralmerio.ebookreader.MainActivity
import `in`.ralmerio.ereader.R
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import sa.BannerHideHandler
import sa.BannerShowHandler
import `in`.ralmerio.ereader.databinding.FragmentBannerAdBinding

class BannerAdFragment : Fragment() {
    /**
     * Set only between onCreateView and onDestroyView; the observers use binding!! and run only
     * while the view lifecycle is active.
     */
    private var binding: FragmentBannerAdBinding? = null
    private val viewModel by viewModel<BannerAdViewModel>()

    private lateinit var admobBannerAdView: AdView
    private lateinit var applovinMaxBannerAdView: MaxAdView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentBannerAdBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onDestroyView() {
        if (DebugFlags.loggingEnabled && AppLogger.trees.size > 0) {
            AppLogger.log("BannerAdFragment - On destroy view")
        }
        // onResume registers the listener again, so after this an app open ad event no longer
        // reaches this view model's signals.
        viewModel.clearAppOpenListener()
        binding = null
        admobBannerAdView.destroy()
        applovinMaxBannerAdView.destroy()
        super.onDestroyView()
    }

    override fun onResume() {
        viewModel.registerAppOpenListener()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let { context ->
            admobBannerAdView = AdView(context)

            // The main screen and every other host activity, such as the reader, read separate
            // remote config keys for the AdMob unit id.
            val configsRepository: ConfigsRepository = get()
            val adUnitId = with(configsRepository) {
                if (activity is MainActivity) {
                    getString("admob_banner_id")
                } else {
                    getString("admob_reader_banner_id")
                }
            }
            admobBannerAdView.adUnitId = adUnitId

            activity?.run {
                val display = windowManager.defaultDisplay
                val outMetrics = DisplayMetrics()
                display.getMetrics(outMetrics)

                val density = outMetrics.density

                // allow 8dp padding
                val adWidth = (outMetrics.widthPixels / density).toInt() - 8

                val adaptiveAdSize =
                    AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
                admobBannerAdView.setAdSize(adaptiveAdSize)
            }
        }
        createApplovinBanner()
        // Each emission empties the container before adding the chosen view, so it holds at most
        // one banner. A repeated emission of the same provider, as after an app open ad closes,
        // loads that network's banner again.
        viewModel.bannerStateLiveData.observe(viewLifecycleOwner) { provider ->
            if (DebugFlags.loggingEnabled && AppLogger.trees.size > 0) {
                AppLogger.log("Show banner ad for provider ${provider?.javaClass}")
            }
            when (provider) {
                is BannerAdViewModel.AdmobProvider -> {
                    activity?.apply {
                        Appodeal.hide(this, Appodeal.BANNER_VIEW)
                    }
                    applovinMaxBannerAdView.destroy()
                    binding!!.admobBannerAdContainer.apply {
                        removeAllViews()
                        addView(admobBannerAdView)
                    }
                    val adRequest = AdRequest.Builder().build()
                    // Each read of listener builds a new AdmobListener, whose load failure
                    // switches the view model to AppLovin.
                    admobBannerAdView.adListener = provider.listener as AdListener
                    admobBannerAdView.loadAd(adRequest)
                }

                is BannerAdViewModel.AppodealProvider -> {
                    // Emptying the container removes any AdMob or AppLovin view; Appodeal then
                    // shows its banner through its own SDK with callbacks that only log.
                    activity?.apply {
                        binding!!.admobBannerAdContainer.removeAllViews()
                        Appodeal.setBannerCallbacks(provider.listener)
                        Appodeal.show(this, Appodeal.BANNER_VIEW)
                    }
                }

                is BannerAdViewModel.ApplovinProvider -> {
                    activity?.apply {
                        Appodeal.hide(this, Appodeal.BANNER_VIEW)
                    }
                    // Builds a new MaxAdView, since the Admob branch may have destroyed the
                    // previous one; the previous one is destroyed first, as it is replaced.
                    applovinMaxBannerAdView.destroy()
                    createApplovinBanner()
                    // The listener's load failure moves the view model on to Appodeal.
                    applovinMaxBannerAdView.setListener(provider.listener as MaxAdViewAdListener)
                    binding!!.admobBannerAdContainer.apply {
                        removeAllViews()
                        addView(applovinMaxBannerAdView)
                    }
                    applovinMaxBannerAdView.loadAd()
                }

                else -> if (DebugFlags.loggingEnabled && AppLogger.trees.size > 0) {
                    AppLogger.log("No provider available for banner ad, user is premium")
                }
            }
        }

        // The hide signal is posted when an app open ad is about to show; bannerVisible follows
        // the premium status.
        viewModel.hideBannerSignal.observe(viewLifecycleOwner, BannerHideHandler(this))

        viewModel.bannerVisible.observe(viewLifecycleOwner, BannerShowHandler(this))
    }

    /**
     * Builds a new full width MaxAdView, as tall as the applovin_banner_height dimension, with its
     * unit id chosen by host activity; without a context it does nothing.
     */
    private fun createApplovinBanner() {
        context?.let { context ->
            val configsRepository: ConfigsRepository = get()
            val adUnitId = with(configsRepository) {
                if (activity is MainActivity) {
                    getString("aplmx_banner_id")
                } else {
                    getString("aplmx_reader_screen_banner")
                }
            }
            applovinMaxBannerAdView = MaxAdView(adUnitId, context)
            val height = resources.getDimensionPixelSize(R.dimen.applovin_banner_height)
            applovinMaxBannerAdView.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                height
            )
        }
    }

}
