/*
 * Contract for reading goals keyed by user ID: one-shot reads and writes, a today's-goal lookup
 * that may give null, and LiveData queries for observers.
 */
package app.draretra

import androidx.lifecycle.LiveData
import `in`.ralmerio.ebookreader.more.models.GoalInfo
import java.util.Date

/**
 * Daily reading goals per user and day.
 */
interface ReadingGoalsRepository {
    fun getGoals(userId: String): List<GoalInfo>
    fun resetUserGoals(userId: String)
    fun getDurationSeconds(): Long
    fun setGoalTime(updatedTime: Long, userId: String)
    fun saveGoal(goal: GoalInfo)
    fun getOrCreateTodayGoal(userId: String): GoalInfo?
    fun syncGoals(userId: String, goals: List<GoalInfo>)
    /**
     * Takes only the week's start as a Date; where the range ends is left to the implementation.
     */
    fun getGoalsInRange(userId: String, startOfWeek: Date): LiveData<List<GoalInfo>>
    fun observeGoals(userId: String): LiveData<List<GoalInfo>>
    fun observeTodayGoal(userId: String): LiveData<GoalInfo?>
}
