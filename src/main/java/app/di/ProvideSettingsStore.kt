/*
 * Builds a SettingsStore on the application context taken from androidApplication(). The scope
 * supplies nothing else, and parameters are ignored.
 */
package app.di

import settings.SettingsStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidApplication

class ProvideSettingsStore() : Function2<Scope, ParametersHolder, SettingsStore> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SettingsStore {
        return SettingsStore(
            context = p1.androidApplication().applicationContext
        )
    }
    companion object {
        @JvmField
        val instance = ProvideSettingsStore()
    }
}
