package app.bookimport

/** formatDuration as an object callers can hold: seconds to text such as "1 hours 2 minutes ". */
class DurationFormatter {
    fun formatDuration(seconds: Long) = app.bookimport.formatDuration(seconds)
    fun format(seconds: Long) = app.bookimport.formatDuration(seconds)
}
