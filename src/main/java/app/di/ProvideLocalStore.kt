package app.di

import app.database.PreferenceStore as LocalStore
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidApplication

class ProvideLocalStore() : Lambda<LocalStore>(2), Function2<Scope, ParametersHolder, LocalStore> {
    override fun invoke(p1: Scope, p2: ParametersHolder): LocalStore {
        // The store gets the application context, so it holds no activity. androidApplication()
        // needs Koin started with an Android context.
        return LocalStore(
            context = p1.androidApplication().applicationContext
        )
    }
    companion object {
        @JvmField
        val instance = ProvideLocalStore()
    }
}
