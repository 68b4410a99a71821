/*
 * Holds an hour and minutes; for example, 9 and 5 print as "09:05".
 */
package `in`.ralmerio.ebookreader.model

data class HourMinutes(val hour: Int, val minutes: Int) {
    override fun toString(): String {
        return "%02d:%02d".format(hour, minutes)
    }
}
