package app.draretra

import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import `in`.ralmerio.ebookreader.drareTra.GoalFragment
import `in`.ralmerio.ereader.R
import app.more.goals.SaveGoalDurationJob
import rg.f_2
import rg.v0_2
import unnamed.GoalTypes

class GoalItemClickListener(private val fragment: GoalFragment) :
    AdapterView.OnItemClickListener {

    override fun onItemClick(
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long
    ) {
        val viewModel = fragment.drareTraViewModel
        // The position indexes the goal choices for a 7-day week. The Custom choice opens a time
        // picker instead of saving a duration.
        val timeInMin = GoalTypes.typesForDays(7)[position]
        when (GoalTypes.typeOf(timeInMin)) {
            GoalTypes.Custom -> {
                val action = ActionOnlyNavDirections(R.id.action_goalFragment_to_customTimePickerDialog)
                // postValue may be called from any thread, and observers receive the action on the
                // main thread.
                viewModel.navigationAction.postValue(action)
            }

            else -> {
                val timeInSeconds = androidx.constraintlayout.core.a_2.a(timeInMin)
                // Runs SaveGoalDurationJob in the view model's scope.
                f_2.c(viewModel.viewModelScope, v0_2.b, 0, SaveGoalDurationJob(viewModel, timeInSeconds, null), 2)
            }
        }
    }
}
