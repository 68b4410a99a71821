/*
 * Provides a FirebaseAnalyticsTracker under the RewardTracker alias. It is built from one
 * dependency that the scope resolves by type.
 */
package app.di

import analytics.FirebaseAnalyticsTracker as RewardTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ProvideRewardTracker() : Function2<Scope, ParametersHolder, RewardTracker> {
    override fun invoke(p1: Scope, p2: ParametersHolder): RewardTracker {
        return RewardTracker(p1.get())
    }
    companion object {
        @JvmField
        val instance = ProvideRewardTracker()
    }
}
