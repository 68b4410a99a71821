/*
 * Reacts to the reminder switch. It logs an enabled or disabled analytics event, stores the choice
 * under show_reading_goal_reminders, posts it to remindersEnabled and calls scheduleReminder in
 * both cases.
 */
package app.draretra

import android.widget.CompoundButton
import `in`.ralmerio.ebookreader.drareTra.GoalFragment

class ReminderToggleListener(private val fragment: GoalFragment) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // A detached fragment has no context, so the toggle is ignored and nothing is stored or
        // scheduled.
        val context = fragment.context ?: return

        fragment.viewModel.run {
            if (isChecked) analytics.logEvent("Reading Goal Reminder Enabled")
            else analytics.logEvent("Reading Goal Reminder Disabled")

            preferences.putBoolean("show_reading_goal_reminders", isChecked)
            remindersEnabled.postValue(isChecked)
            reminders.scheduleReminder(context)
        }
    }
}
