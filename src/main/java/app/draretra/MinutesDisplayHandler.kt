/*
 * Shows the goal duration in the goal time text, formatted by HourMinutes' toString.
 */
package app.draretra

import `in`.ralmerio.ebookreader.model.HourMinutes
import `in`.ralmerio.ebookreader.drareTra.GoalFragment

class MinutesDisplayHandler(private val fragment: GoalFragment) : (HourMinutes) -> Unit {

    override fun invoke(it: HourMinutes) {
        fragment.binding.goalTimeText.text = it.toString()
    }
}
