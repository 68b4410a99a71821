/*
 * Represents a duration packed into one Long: the magnitude shifted left by one, with the freed
 * low bit marking the unit. Two reserved raw values stand for positive and negative infinity.
 * Conversion reads that bit to pick the source unit, and comparison handles values of mixed units
 * separately. encodeMillis and the builders in TimeSpanKt produce raw values in this same layout.
 */
package app.time

import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

@JvmInline
value class TimeSpan private constructor(private val rawValue: Long) : Comparable<TimeSpan> {
    fun inWholeMilliseconds(): Long {
        // The infinities also have the low bit set, so they are excluded here and mapped to Long
        // extremes by convertTo. For example, raw 2001 gives 1000 ms.
        return if ((rawValue.toInt() and 1) == 1 && !isInfinite()) {
            rawValue shr 1
        } else {
            convertTo(DurationUnit.MILLISECONDS)
        }
    }

    fun convertTo(unit: DurationUnit): Long {
        return if (rawValue == POSITIVE_INFINITY_RAW) {
            Long.MAX_VALUE
        } else if (rawValue == NEGATIVE_INFINITY_RAW) {
            Long.MIN_VALUE
        } else {
            val magnitude = this.rawValue shr 1
            // The lowest bit tells the stored unit: 0 for nanoseconds, 1 for milliseconds
            val sourceUnit = if ((this.rawValue.toInt() and 1) == 0) {
                DurationUnit.NANOSECONDS
            } else {
                DurationUnit.MILLISECONDS
            }
            // TimeUnit.convert saturates at Long.MIN_VALUE or Long.MAX_VALUE instead of wrapping
            // when the result overflows.
            unit.toTimeUnit().convert(magnitude, sourceUnit.toTimeUnit())
        }
    }

    fun isInfinite(): Boolean {
        return rawValue == POSITIVE_INFINITY_RAW || rawValue == NEGATIVE_INFINITY_RAW
    }

    override fun compareTo(other: TimeSpan): Int {
        return compareRaw(this.rawValue, other.rawValue)
    }

    companion object {
        /**
         * Both infinities have the unit bit set, and the positive one equals Long.MAX_VALUE.
         */
        private val POSITIVE_INFINITY_RAW = (0x3fffffffffffffffL shl 1) + 1
        private val NEGATIVE_INFINITY_RAW = (-0x3fffffffffffffffL shl 1) + 1

        private fun compareRaw(left: Long, right: Long): Int {
            val combined = left xor right
            // A non-negative xor means the signs match, and a low bit of 1 means the units differ.
            // In that case the millisecond value ranks larger in magnitude: above a positive
            // nanosecond value and below a negative one. In every other case the raw Longs are
            // compared directly.
            if (combined >= 0 && (combined.toInt() and 1) != 0) {
                val leftIsMillis = left.toInt() and 1
                val rightIsMillis = right.toInt() and 1
                val result = leftIsMillis - rightIsMillis
                return if (left < 0) -result else result
            }
            return when {
                left < right -> -1
                left != right -> 1
                else -> 0
            }
        }

        /**
         * Shifts left and sets the unit bit, so 1000 ms becomes 2001. durationOfScaled clamps to
         * ±MAX_MILLIS first, so the shift keeps the sign.
         */
        internal fun encodeMillis(millis: Long): Long {
            return (millis shl 1) + 1
        }
    }
}
