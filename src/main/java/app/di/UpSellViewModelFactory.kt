/*
 * Builds UpSellViewModel from the shared PurchaseRepository and AnalyticsTracker singletons,
 * passed in constructor order. It ignores the ParametersHolder, so nothing passed at injection
 * reaches the view model.
 */
package app.di

import analytics.AnalyticsTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import upsell.PurchaseRepository
import upsell.UpSellViewModel

internal object UpSellViewModelFactory : Function2<Scope, ParametersHolder, UpSellViewModel> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): UpSellViewModel {
        return UpSellViewModel(
            scope.get<PurchaseRepository>(),
            scope.get<AnalyticsTracker>()
        )
    }
}
