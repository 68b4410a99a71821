/*
 * Supplies ExploreBooksViewModel with the shared BookDownloader and AnalyticsTracker singletons
 * from coreModule, in constructor order. Injection parameters are ignored, so every instance is
 * built the same way.
 */
package app.di

import analytics.AnalyticsTracker
import app.download.BookDownloader
import explore.ExploreBooksViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ExploreViewModelFactory : Function2<Scope, ParametersHolder, ExploreBooksViewModel> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): ExploreBooksViewModel {
        return ExploreBooksViewModel(
            scope.get<BookDownloader>(),
            scope.get<AnalyticsTracker>()
        )
    }
}
