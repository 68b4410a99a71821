/*
 * Holds one user's reading goal for one date as a Room row. It derives remaining time, percent
 * progress and completion by comparing the seconds accumulated through addTime with the goal
 * seconds.
 */
package `in`.ralmerio.ebookreader.more.models

import androidx.room.ColumnInfo
import androidx.room.Entity

import app.bookimport.DurationFormatter

import java.util.Date

/**
 * The composite key allows only one row per GoogleId per Date.
 */
@Entity(primaryKeys = ["GoogleId", "Date"], tableName = "UserGoalInfo")
data class GoalInfo(
    @ColumnInfo(name = "GoogleId") val googleId: String = "",
    @ColumnInfo(name = "Date") val date: Date,
    @ColumnInfo(name = "TotalReadingTime") var totalReadingTime: Long = 0,
    @ColumnInfo(name = "UserGoalSetTime") val userGoalSetTime: Long = 0,
) {
    fun humanReadableTimeLeft(): String {
        val durationFormatter = DurationFormatter()
        // Once the goal is reached or passed, an empty string is returned.
        return if (totalReadingTime < userGoalSetTime) {
            val timeLeftSeconds = userGoalSetTime - totalReadingTime
            "${durationFormatter.format(timeLeftSeconds)}left"
        } else {
            ""
        }
    }

    fun progressPercentage(): Int {
        // A zero goal would otherwise divide by zero.
        if (userGoalSetTime == 0L) return 0
        // Integer division truncates and is not capped, so 1800 of 1200 seconds gives 150.
        return (totalReadingTime * 100 / userGoalSetTime).toInt()
    }

    fun addTime(timeInSeconds: Long) {
        totalReadingTime += timeInSeconds
    }

    fun isGoalCompleted(): Boolean {
        // With a zero goal this is true even before any reading.
        return totalReadingTime >= userGoalSetTime
    }
}
