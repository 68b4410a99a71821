package app.di

import review.ReviewPrompt as UsageTracker
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ProvideUsageTracker() : Lambda<UsageTracker>(2), Function2<Scope, ParametersHolder, UsageTracker> {
    override fun invoke(p1: Scope, p2: ParametersHolder): UsageTracker {
        // The single constructor argument is resolved by type. Koin throws if nothing is
        // registered for it.
        return UsageTracker(
            p1.get()
        )
    }
    companion object {
        @JvmField
        val instance = ProvideUsageTracker()
    }
}
