/*
 * Builds BookshelfViewModel from the Koin Application plus five bindings, passed in constructor
 * order. ImportBookUseCase comes from a factory definition, so each view model gets its own.
 * PurchaseRepository, AnalyticsTracker, RemoteConfigRepository and SettingsStore are shared
 * singletons. Parameters passed at injection are ignored.
 */
package app.di

import `in`.ralmerio.ebookreader.bookshelf.BookshelfViewModel
import analytics.AnalyticsTracker
import app.bookimport.ImportBookUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ads.config.RemoteConfigRepository
import settings.SettingsStore
import upsell.PurchaseRepository

internal object BookshelfViewModelFactory : Function2<Scope, ParametersHolder, BookshelfViewModel> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): BookshelfViewModel {
        return BookshelfViewModel(
            scope.androidApplication(),
            scope.get<PurchaseRepository>(),
            scope.get<AnalyticsTracker>(),
            scope.get<RemoteConfigRepository>(),
            scope.get<ImportBookUseCase>(),
            scope.get<SettingsStore>()
        )
    }
}
