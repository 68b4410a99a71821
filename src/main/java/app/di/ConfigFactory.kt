package app.di

import app.bookimport.DurationFormatter as DurationFormatKt
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that ignores the scope and parameters and builds a new DurationFormatKt on every
 * call.
 */
class ConfigFactory() : Lambda<DurationFormatKt>(2), Function2<Scope, ParametersHolder, DurationFormatKt> {
    override fun invoke(p1: Scope, p2: ParametersHolder): DurationFormatKt {
        return  DurationFormatKt()
    }
    companion object {
        @JvmField
        val instance = ConfigFactory()
    }
}
