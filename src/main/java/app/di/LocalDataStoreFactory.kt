package app.di

import app.database.PreferenceStore as LocalDataStore
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LocalDataStoreFactory : Function2<Scope, ParametersHolder, LocalDataStore> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): LocalDataStore {
        // Application context keeps this app-wide single from holding an Activity; only
        // LocalDataRepository is bound.
        return LocalDataStore(scope.androidApplication().applicationContext)
    }
}
