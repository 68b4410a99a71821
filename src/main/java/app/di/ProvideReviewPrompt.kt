/*
 * Builds a ReviewPrompt whose single constructor argument is resolved by type from the Koin scope.
 * Extra parameters are ignored.
 */
package app.di

import review.ReviewPrompt
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ProvideReviewPrompt() : Function2<Scope, ParametersHolder, ReviewPrompt> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ReviewPrompt {
        return ReviewPrompt(
            p1.get()
        )
    }
    companion object {
        @JvmField
        val instance = ProvideReviewPrompt()
    }
}
