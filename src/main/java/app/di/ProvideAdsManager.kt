/*
 * Creates an AdsManager whose app argument is resolved by type from the scope rather than through
 * androidApplication(). Extra parameters are ignored.
 */
package app.di

import app.ads.AdsManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ProvideAdsManager() : Function2<Scope, ParametersHolder, AdsManager> {
    override fun invoke(p1: Scope, p2: ParametersHolder): AdsManager {
        return AdsManager(
            app = p1.get(),
        )
    }
    companion object {
        @JvmField
        val instance = ProvideAdsManager()
    }
}
