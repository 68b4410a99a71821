/*
 * Supplies a PreferenceStore built on the application context from androidApplication(). Nothing
 * is resolved by type, and the parameter holder is ignored.
 */
package app.di

import app.database.PreferenceStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidApplication

class ProvideLocalStore() : Function2<Scope, ParametersHolder, PreferenceStore> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PreferenceStore {
        return PreferenceStore(
            context = p1.androidApplication().applicationContext
        )
    }
    companion object {
        @JvmField
        val instance = ProvideLocalStore()
    }
}
