/*
 * Shows a week of goals. It installs a new GoalProgressAdapter on the weekly progress list and
 * writes the number of completed goals as text such as "3/7".
 */
package app.draretra

import `in`.ralmerio.ebookreader.more.models.GoalInfo
import `in`.ralmerio.ebookreader.drareTra.GoalFragment

class GoalListHandler(private val fragment: GoalFragment) : (List<GoalInfo>) -> Unit {

    override fun invoke(list: List<GoalInfo>) {
        var completedCount = 0
        val adapter = GoalProgressAdapter(list)
        // A new adapter is created for every emitted list, so no earlier adapter's data is reused.
        fragment.binding.weeklyProgress.progressBarList.adapter = adapter

        list.forEach { goalInfo ->
            if (goalInfo.isGoalCompleted()) {
                completedCount++
            }
        }

        // The numerator counts every completed goal in the list and is not capped, so it exceeds 7
        // if more than seven goals arrive.
        fragment.binding.weeklyProgress.completedDaysText.text = "$completedCount/7"

        adapter.notifyDataSetChanged()

        var goalCompletedDaysCount = 0

        list.forEach { goalInfo ->
            if (goalInfo.isGoalCompleted()) {
                goalCompletedDaysCount++
            }
        }

        fragment.binding.weeklyProgress.completedDaysText.text = "$goalCompletedDaysCount/7"
    }
}
