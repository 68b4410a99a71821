/*
 * Creates a MoreViewModel from the Koin scope. The application comes from androidApplication(),
 * the other four arguments are resolved by type, and the parameter holder is unused.
 */
package app.di

import app.more.MoreViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidApplication

internal class MoreViewModelFactory() : Function2<Scope, ParametersHolder, MoreViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): MoreViewModel {
        // A new view model is built on every call.
        return MoreViewModel(
            app = p1.androidApplication(),
            remoteConfig = p1.get(),
            premiumRepo = p1.get(),
            analytics = p1.get(),
            shareHelper = p1.get()
        )
    }
    companion object {
        @JvmField
        val instance = MoreViewModelFactory()
    }
}
