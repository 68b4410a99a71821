/*
 * Checks formatDuration: 3725 seconds gives hours and minutes with the 5 seconds dropped, 7200
 * leaves out zero minutes, and 59 reads under a minute.
 */
package app.bookimport

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DurationFormatTest {
    @Test
    fun formatsHoursMinutesAndUnderAMinute() {
        assertEquals("1 hours 2 minutes ", formatDuration(3725))
        assertEquals("2 hours ", formatDuration(7200))
        assertEquals("<1 minute ", formatDuration(59))
    }
}
