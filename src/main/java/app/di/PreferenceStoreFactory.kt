/*
 * Creates the PreferenceStore that repositoryModule registers as a singleton, from the Application
 * context. SyncUiStateFactory and every other consumer therefore receive the same instance.
 */
package app.di

import app.database.PreferenceStore
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PreferenceStoreFactory : Function2<Scope, ParametersHolder, PreferenceStore> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): PreferenceStore {
        return PreferenceStore(scope.androidApplication().applicationContext)
    }
}
