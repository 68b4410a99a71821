/*
 * Handles taps on the goal duration list. The tapped position selects a minute count from
 * GoalTypes.typesForDays(7). The Custom type posts navigation to a custom time picker dialog, and
 * any other value is saved in seconds on an IO coroutine.
 */
package app.draretra

import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import `in`.ralmerio.ebookreader.drareTra.GoalFragment
import `in`.ralmerio.ereader.R
import app.more.goals.SaveGoalDurationJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.GoalTypes

class GoalItemClickListener(private val fragment: GoalFragment) :
    AdapterView.OnItemClickListener {

    override fun onItemClick(
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long
    ) {
        val viewModel = fragment.viewModel
        // The position must fall inside the list returned by typesForDays(7), or the indexing
        // throws.
        val timeInMin = GoalTypes.typesForDays(7)[position]
        when (GoalTypes.typeOf(timeInMin)) {
            GoalTypes.Custom -> {
                val action = ActionOnlyNavDirections(R.id.action_goalFragment_to_customTimePickerDialog)
                // postValue hands the directions to observers later, on the main thread, not
                // during this click.
                viewModel.navigationEvents.postValue(action)
            }

            else -> {
                // For example, 30 minutes gives 1800 seconds. The 60L literal keeps the product a
                // Long.
                val timeInSeconds = timeInMin * 60L
                // Runs SaveGoalDurationJob in the view model's scope.
                viewModel.viewModelScope.launch(Dispatchers.IO) { SaveGoalDurationJob(viewModel, timeInSeconds).save() }
            }
        }
    }
}
