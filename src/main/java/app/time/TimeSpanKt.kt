/*
 * Builds raw TimeSpan values from a magnitude and a unit. Values that fit in nanoseconds are
 * stored as nanoseconds shifted left with a zero unit bit. Larger values fall back to clamped
 * milliseconds through encodeMillis.
 */
package app.time

import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

private const val MAX_NANOS = 4611686018426999999L
private const val MAX_MILLIS = 4611686018427387903L

internal fun durationOf(
    magnitude: Int,
    unit: DurationUnit
): Long {
    // Units up to seconds go straight to nanoseconds. The largest Int count of seconds is about
    // 2.1e9, which gives about 2.1e18 ns and stays below MAX_NANOS.
    return if (unit <= DurationUnit.SECONDS) {
        val value = TimeUnitConverter.convertDuration(
            magnitude.toLong(),
            unit,
            DurationUnit.NANOSECONDS
        )
        value shl 1
    } else {
        durationOfScaled(magnitude.toLong(), unit)
    }
}

internal fun durationOfScaled(
    magnitude: Long,
    unit: DurationUnit
): Long {
    val maxInUnit = TimeUnitConverter.convertDuration(
        MAX_NANOS,
        DurationUnit.NANOSECONDS,
        unit
    )
    // The bound is MAX_NANOS expressed in the target unit. A magnitude beyond it takes the
    // millisecond path instead.
    val isInRange = magnitude in -maxInUnit..maxInUnit
    return if (isInRange) {
        TimeUnitConverter.convertDuration(
            magnitude,
            unit,
            DurationUnit.NANOSECONDS
        ) shl 1
    } else {
        // coerceIn keeps the saturated millisecond count within ±MAX_MILLIS, so the shift in
        // encodeMillis fits.
        val millis = DurationUnit.MILLISECONDS.toTimeUnit().convert(magnitude, unit.toTimeUnit())
            .coerceIn(-MAX_MILLIS, MAX_MILLIS)
        TimeSpan.encodeMillis(millis)
    }
}
