/*
 * Builds the concrete analytics tracker, imported under an alias, from the Koin container's
 * Application context. AppModules registers it as the single AnalyticsTracker, so this runs at
 * most once per container.
 */
package app.di

import analytics.FirebaseAnalyticsTracker as AnalyticsTrackerImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AnalyticsTrackerFactory : Function2<Scope, ParametersHolder, AnalyticsTrackerImpl> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): AnalyticsTrackerImpl {
        return AnalyticsTrackerImpl(scope.androidApplication().applicationContext)
    }
}
