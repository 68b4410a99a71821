/*
 * Converts a duration between kotlin.time units through java.util.concurrent.TimeUnit, which
 * truncates when converting to coarser units and saturates on overflow.
 */
package app.time

import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

object TimeUnitConverter {
    fun convertDuration(
        sourceDuration: Long,
        sourceUnit: DurationUnit,
        targetUnit: DurationUnit
    ): Long {
        return targetUnit.toTimeUnit().convert(sourceDuration, sourceUnit.toTimeUnit())
    }
}
