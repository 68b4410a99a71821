package app.di

import app.stats.StatsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ProvideStatsViewModel() : Function2<Scope, ParametersHolder, StatsViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): StatsViewModel {
        // analytics is resolved by type from the scope. A missing definition makes Koin throw
        // when the view model is built.
        return StatsViewModel(
            analytics = p1.get()
        )
    }
    companion object {
        @JvmField
        val instance = ProvideStatsViewModel()
    }
}
