/*
 * Wires BannerAdViewModel to four shared singletons: the app-open and interstitial ad managers and
 * remote config from coreModule, and PurchaseRepository from serviceModule. The ParametersHolder
 * is ignored, so callers cannot pass per-screen arguments through Koin.
 */
package app.di

import `in`.ralmerio.ebookreader.ads.AppOpenManager
import `in`.ralmerio.ebookreader.ads.InterstitialAdManager
import `in`.ralmerio.ebookreader.ads.bannerAd.BannerAdViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ads.config.RemoteConfigRepository
import upsell.PurchaseRepository

internal object BannerAdViewModelFactory : Function2<Scope, ParametersHolder, BannerAdViewModel> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): BannerAdViewModel {
        return BannerAdViewModel(
            scope.get<AppOpenManager>(),
            scope.get<RemoteConfigRepository>(),
            scope.get<PurchaseRepository>(),
            scope.get<InterstitialAdManager>()
        )
    }
}
