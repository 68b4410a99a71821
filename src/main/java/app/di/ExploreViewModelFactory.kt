package app.di

import analytics.AnalyticsTracker
import download.DownloadRepository
import explore.ExploreViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ExploreViewModelFactory : Function2<Scope, ParametersHolder, ExploreViewModel> {
    override fun invoke(
        viewModelScope: Scope,
        parametersHolder: ParametersHolder
    ): ExploreViewModel {
        // Both dependencies are singles from coreModule, so this view model reuses the app-wide
        // download and analytics instances.
        return ExploreViewModel(
            viewModelScope.get<DownloadRepository>(),
            viewModelScope.get<AnalyticsTracker>()
        )
    }
}
