/*
 * Builds an InterstitialAdManager. Remote config and premium status are resolved by type, both the
 * application and its applicationContext come from androidApplication(), and the parameter holder
 * is ignored.
 */
package app.di

import `in`.ralmerio.ebookreader.ads.InterstitialAdManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidApplication

class ProvideInterstitialAdManager() : Function2<Scope, ParametersHolder, InterstitialAdManager> {
    override fun invoke(p1: Scope, p2: ParametersHolder): InterstitialAdManager {
        return InterstitialAdManager(
            remoteConfig = p1.get(),
            context = p1.androidApplication().applicationContext,
            premiumStatus = p1.get(),
            application = p1.androidApplication()
        )
    }
    companion object {
        @JvmField
        val instance = ProvideInterstitialAdManager()
    }
}
