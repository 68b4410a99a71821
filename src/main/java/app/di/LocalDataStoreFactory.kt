/*
 * Builds a PreferenceStore from the Koin container's Application context and ignores injection
 * parameters. Its body matches PreferenceStoreFactory line for line.
 */
package app.di

import app.database.PreferenceStore
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LocalDataStoreFactory : Function2<Scope, ParametersHolder, PreferenceStore> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): PreferenceStore {
        return PreferenceStore(scope.androidApplication().applicationContext)
    }
}
