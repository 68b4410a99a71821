/*
 * Room uses these two methods to store Date values as epoch-millisecond Long columns and read them
 * back, passing null through unchanged.
 */
package `in`.ralmerio.ebookreader.more.models

import androidx.room.TypeConverter

import java.util.Date

class DateConverter {

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }

    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        return value?.let { Date(it) }
    }
}
