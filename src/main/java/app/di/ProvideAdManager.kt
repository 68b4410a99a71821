/*
 * Builds a PurchaseRepository whose only constructor argument is resolved by type from the Koin
 * scope. The parameter holder is unused.
 */
package app.di

import upsell.PurchaseRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ProvideAdManager() : Function2<Scope, ParametersHolder, PurchaseRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PurchaseRepository {
        return PurchaseRepository(
            p1.get()
        )
    }
    companion object {
        @JvmField
        val instance = ProvideAdManager()
    }
}
