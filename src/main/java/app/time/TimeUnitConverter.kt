package app.time

object TimeUnitConverter {
    /**
     * Arguments run from source to target, unlike convert, whose receiver is the target.
     */
    fun convertDuration(
        sourceDuration: Long,
        sourceUnit: TimeUnit,
        targetUnit: TimeUnit
    ): Long {
        return targetUnit.timeUnit.convert(sourceDuration, sourceUnit.timeUnit)
    }
}
