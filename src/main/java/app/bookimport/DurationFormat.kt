/*
 * Turns a duration in seconds into words such as "2 hours 5 minutes ", each part ending in a
 * space, with leftover seconds dropped.
 */
package app.bookimport

fun formatDuration(duration: Long): String {
    val durationHours = duration / 3600
    val durationMinutes = (duration % 3600) / 60
    val durationString = StringBuffer()
    if (durationHours > 0) {
        durationString.append(durationHours.toString() + " hours ")
    }
    if (durationMinutes > 0) {
        durationString.append(durationMinutes.toString() + " minutes ")
    }
    // Any value under 60, such as 45, gives zero for both parts and falls through to here.
    if (durationHours == 0L && durationMinutes == 0L) {
        durationString.append("<1 minute ")
    }

    return durationString.toString()
}
