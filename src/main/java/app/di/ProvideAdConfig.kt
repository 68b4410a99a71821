/*
 * Supplies a RemoteConfigRepository built on the application's context. Nothing else is taken from
 * the scope, the parameter holder is ignored, and each invoke returns a new repository.
 */
package app.di

import ads.config.RemoteConfigRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidApplication

class ProvideAdConfig() : Function2<Scope, ParametersHolder, RemoteConfigRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): RemoteConfigRepository {
        return RemoteConfigRepository(
            context = p1.androidApplication().applicationContext
        )
    }
    companion object {
        @JvmField
        val instance = ProvideAdConfig()
    }
}
