package app.draretra

import `in`.ralmerio.ebookreader.more.models.GoalInfo
import `in`.ralmerio.ebookreader.drareTra.GoalFragment

class StreakCountHandler(private val fragment: GoalFragment) : (List<GoalInfo>?) -> Unit {
    /**
     * A null list leaves both streak texts unchanged.
     */
    override fun invoke(goals: List<GoalInfo>?) {
        if (goals != null) {
            var currentStreakCount = 0

            if (goals.isNotEmpty()) {
                // The list is newest first (index 0 is today): counts the completed run of the days
                // before today, stopping at the first incomplete one, then adds one if today's goal
                // is completed.
                for (goal in goals.subList(1, goals.size)) {
                    if (goal.isGoalCompleted()) {
                        currentStreakCount++
                    } else {
                        break
                    }
                }

                if (goals.first().isGoalCompleted()) {
                    currentStreakCount++
                }
            }

            fragment.binding.currentStreakText.text = currentStreakCount.toString()

            var longestStreak = 0
            var currentRun = 0

            // Finds the longest run of completed goals, and the check after the loop keeps a run
            // that reaches the end. For example, done, done, missed, done gives 2.
            goals.forEach { goal ->
                if (goal.isGoalCompleted()) {
                    currentRun++
                } else {
                    if (currentRun > longestStreak) {
                        longestStreak = currentRun
                    }
                    currentRun = 0
                }
            }

            if (currentRun > longestStreak) {
                longestStreak = currentRun
            }

            fragment.binding.longestStreakText.text = longestStreak.toString()
        }
    }
}
