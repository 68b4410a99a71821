package app.di

import app.bookimport.DurationFormatter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that ignores the scope and parameters and builds a new DurationFormatter on every
 * call.
 */
class DurationFormatterFactory() : Function2<Scope, ParametersHolder, DurationFormatter> {
    override fun invoke(p1: Scope, p2: ParametersHolder): DurationFormatter {
        return  DurationFormatter()
    }
    companion object {
        @JvmField
        val instance = DurationFormatterFactory()
    }
}
