/*
 * Builds an AppOpenManager from the Koin scope. The application comes from androidApplication(),
 * while remote config and premium status are resolved by type; the parameter holder is ignored.
 */
package app.di

import `in`.ralmerio.ebookreader.ads.AppOpenManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidApplication

class ProvideAppOpenManager() : Function2<Scope, ParametersHolder, AppOpenManager> {
    override fun invoke(p1: Scope, p2: ParametersHolder): AppOpenManager {
        return AppOpenManager(
            application = p1.androidApplication(),
            remoteConfig = p1.get(),
            premiumStatus = p1.get(),
        )
    }
    companion object {
        @JvmField
        val instance = ProvideAppOpenManager()
    }
}
