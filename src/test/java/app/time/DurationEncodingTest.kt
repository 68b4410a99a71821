/*
 * Checks the duration encoding: the value is shifted left one bit, a clear low bit means
 * nanoseconds and a set low bit means milliseconds. It also checks a plain unit conversion.
 */
package app.time

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.time.DurationUnit

@RunWith(RobolectricTestRunner::class)
class DurationEncodingTest {
    @Test
    fun smallValuesAreNanosAndHugeValuesFallBackToMillis() {
        assertEquals(5_000_000_000L shl 1, durationOf(5, DurationUnit.SECONDS))
        assertEquals(3_600_000_000_000L shl 1, durationOfScaled(1, DurationUnit.HOURS))
        // Beyond the nanosecond range the value is kept in milliseconds, tagged with the low bit.
        val days = 200_000L * 365
        // 73,000,000 days is 6.3072e15 ms, about 6.3e21 ns, far beyond a Long, so milliseconds are
        // kept.
        assertEquals(((days * 86_400_000L) shl 1) + 1, durationOfScaled(days, DurationUnit.DAYS))
        assertEquals(90_000L, TimeUnitConverter.convertDuration(90, DurationUnit.SECONDS, DurationUnit.MILLISECONDS))
    }
}
