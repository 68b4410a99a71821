/*
 * Koin definition that builds an OtherAppsViewModel from three scope lookups, ignoring the
 * parameters holder.
 */
package app.di

import `in`.ralmerio.ebookreader.ads.AppOpenManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import otherapps.ui.OtherAppsViewModel

class ProvideOtherAppsViewModel() : Function2<Scope, ParametersHolder, OtherAppsViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): OtherAppsViewModel {
        // Only appOpenManager names its type; the other two are inferred from the constructor's
        // parameter types.
        return OtherAppsViewModel(
            remoteConfig = p1.get(),
            analytics = p1.get(),
            appOpenManager = p1.get<AppOpenManager>(),
        )
    }
    companion object {
        @JvmField
        val instance = ProvideOtherAppsViewModel()
    }
}
