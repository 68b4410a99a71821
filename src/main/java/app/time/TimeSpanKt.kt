package app.time

private const val MAX_NANOS = 4611686018426999999L
private const val MAX_MILLIS = 4611686018427387903L

internal fun durationOf(
    magnitude: Int,
    unit: TimeUnit
): Long {
    // An Int count in units up to SECONDS stays below MAX_NANOS, e.g. Int.MAX_VALUE seconds is
    // about 2.1e18 nanoseconds.
    return if (unit <= TimeUnit.SECONDS) {
        val value = TimeUnitConverter.convertDuration(
            magnitude.toLong(),
            unit,
            TimeUnit.NANOSECONDS
        )
        value shl 1
    } else {
        durationOfScaled(magnitude.toLong(), unit)
    }
}

internal fun durationOfScaled(
    magnitude: Long,
    unit: TimeUnit
): Long {
    val maxInUnit = TimeUnitConverter.convertDuration(
        MAX_NANOS,
        TimeUnit.NANOSECONDS,
        unit
    )
    // A magnitude beyond MAX_NANOS in this unit falls back to millisecond encoding.
    val isInRange = magnitude in -maxInUnit..maxInUnit
    return if (isInRange) {
        TimeUnitConverter.convertDuration(
            magnitude,
            unit,
            TimeUnit.NANOSECONDS
        ) shl 1
    } else {
        val millis = TimeUnit.MILLISECONDS.timeUnit.convert(magnitude, unit.timeUnit)
            .coerceIn(-MAX_MILLIS, MAX_MILLIS)
        TimeSpan.encodeMillis(millis)
    }
}
