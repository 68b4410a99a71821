/*
 * Mirrors the reminder setting on the goal screen. It sets the switch state and swaps the goal
 * time text's click listener: ActionClickListener with 1 when on, SwitchClickListener with 2 when
 * off.
 */
package app.draretra

import app.more.ActionClickListener
import `in`.ralmerio.ebookreader.drareTra.GoalFragment
import ui.click.SwitchClickListener

class ReminderStateHandler(private val fragment: GoalFragment) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {
        fragment.binding.reminderSwitch.isChecked = it
        if (it) fragment.binding.goalTimeText.setOnClickListener(ActionClickListener(fragment, 1))
        else fragment.binding.goalTimeText.setOnClickListener(SwitchClickListener(fragment, 2))
    }
}
