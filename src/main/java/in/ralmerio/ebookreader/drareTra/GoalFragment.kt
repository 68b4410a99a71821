/*
 * Shows the reading-goal screen: it inflates the layout, connects the view model's LiveData
 * streams to handler objects and fills a circular progress bar from today's goal. Observers are
 * registered in onCreateView against the view lifecycle, while the duration dropdown is rebuilt
 * from GoalTypes on every resume and set to the stored goal length.
 */
package `in`.ralmerio.ebookreader.drareTra

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.more.goals.DrareTraViewModel
import app.draretra.GoalItemClickListener
import app.draretra.GoalListHandler
import app.draretra.MinutesDisplayHandler
import app.draretra.NavigateHandler
import app.draretra.ReminderStateHandler
import app.draretra.ReminderToggleListener
import app.draretra.StreakCountHandler
import app.bookimport.formatDuration
import `in`.ralmerio.ereader.R
import `in`.ralmerio.ereader.databinding.FragmentGoalBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import unnamed.GoalTypes

class GoalFragment : Fragment() {

	lateinit var binding: FragmentGoalBinding
	companion object {
		const val DEFAULT_INDEX=0
	}
	/**
	 * activityViewModel scopes the view model to the host activity, so other fragments of that
	 * activity share this instance.
	 */
	val viewModel: DrareTraViewModel by activityViewModel()

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// attachToRoot is false because the fragment manager attaches the returned root view
		// itself.
		binding = FragmentGoalBinding.inflate(layoutInflater, container, false)

		// observe live data
		viewModel.run {
			// Observing with viewLifecycleOwner removes these observers when the view is
			// destroyed, so they never touch an outdated binding.
			recentGoals.observe(viewLifecycleOwner, GoalListHandler(this@GoalFragment))
			StreakCountHandler(this@GoalFragment).let { handler -> allGoals.observe(viewLifecycleOwner) { handler(it) } }
			reminderTime.observe(viewLifecycleOwner, MinutesDisplayHandler(this@GoalFragment))
			navigationEvents.observe(viewLifecycleOwner, NavigateHandler(this@GoalFragment))
			remindersEnabled.observe(viewLifecycleOwner, ReminderStateHandler(this@GoalFragment))
		}

		// Both labels stay hidden until todayGoal reports progress of 100% or more.
		binding.tvProgressMessage.visibility = View.GONE
		binding.tvProgressIncrease.visibility = View.GONE

        binding.goalTimeText.setTextColor(
            ContextCompat.getColor(requireContext(), R.color.link_color)
        )

        binding.timeChooser.setOnItemClickListener(GoalItemClickListener(this))

		viewModel.todayGoal.observe(viewLifecycleOwner) { todayGoalInfo ->
			todayGoalInfo?.run {
				//fill the circular progress bar
				val percentageProgress = todayGoalInfo.progressPercentage()
				// For 130, the bar is capped at 100, tvProgressIncrease shows "+30%" and
				// tvProgress shows "100%"; for 45, the bar and text show 45 and the extra labels
				// are hidden.
				if(percentageProgress >= 100) {
					val increaseInPercentageProgress = percentageProgress - 100
					binding.viewCircularProgress.progress = 100
					binding.tvProgressMessage.visibility = View.VISIBLE
					binding.tvProgressIncrease.visibility = View.VISIBLE
					binding.tvProgressIncrease.text =
						"+$increaseInPercentageProgress%"
					binding.tvProgress.visibility = View.VISIBLE
					binding.tvProgress.text = "100%"
				}
				else {
					binding.viewCircularProgress.progress = percentageProgress
					val progressPercent = "$percentageProgress%"
					binding.tvProgress.text = progressPercent
					binding.tvProgressIncrease.visibility = View.INVISIBLE
					binding.tvProgressMessage.visibility = View.GONE

				}
			}
		}
		binding.reminderSwitch.setOnCheckedChangeListener(ReminderToggleListener(this))
		return binding.root
	}

	override fun onResume() {
		super.onResume()
		// Rebuilding here on each resume resets the dropdown to the saved goal length.
		populateTimeChooser()
		viewModel.analytics.logEvent("Reading Goal Screen")
	}

	private fun populateTimeChooser() {
		val optionValues = GoalTypes.values()
		val displayOptions = optionValues.map { option ->
			when (option) {
				// CUSTOM gets a fixed label, while every other option is formatted from its
				// seconds.
				GoalTypes.CUSTOM -> "Custom"
				else->formatDuration(option.seconds)
			}
		}

		val adapter = ArrayAdapter(
			requireContext(),
			R.layout.reading_goal_optionselector,
			displayOptions
		)

		binding.timeChooser.setAdapter(adapter)
		// Falls back to 900 seconds when no goal length has been stored.
		val setGoalSeconds = viewModel.preferences.sharedPreferences.getLong("drareTraDurationSeconds", 900L)
		// Passing false keeps setText from filtering the dropdown's list.
		binding.timeChooser.setText(formatDuration(setGoalSeconds), false)
	}
}
