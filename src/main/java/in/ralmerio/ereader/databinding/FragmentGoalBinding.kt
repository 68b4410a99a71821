/*
 * Binds the goal screen's layout: inflate builds the view tree and hands its root to bind, which
 * looks up each required child by id and keeps it as a public field. The weekly progress block is
 * a nested layout whose root bind finds here and passes to WeeklyProgressBinding.bind, so that
 * block's own children are checked too. A required view that is absent makes bind throw
 * NullPointerException naming that id.
 */
package `in`.ralmerio.ereader.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import `in`.ralmerio.ereader.R

/** View binding of res/layout/fragment_goal.xml (written in the generator's form). */
class FragmentGoalBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val currentStreakText: TextView,
    @JvmField val goalTimeText: TextView,
    @JvmField val longestStreakText: TextView,
    @JvmField val reminderSwitch: SwitchCompat,
    @JvmField val timeChooser: AutoCompleteTextView,
    @JvmField val tvProgress: TextView,
    @JvmField val tvProgressIncrease: TextView,
    @JvmField val tvProgressMessage: TextView,
    @JvmField val viewCircularProgress: ProgressBar,
    @JvmField val weeklyProgress: WeeklyProgressBinding,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentGoalBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentGoalBinding {
            // The parent is passed only so the root gets layout params from it; with attachToRoot
            // true the inflater would return the parent, not the inflated root that bind expects.
            val root = inflater.inflate(R.layout.fragment_goal, parent, false)
            // With a null parent, attachToParent true adds nothing here and still returns the
            // binding.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentGoalBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return FragmentGoalBinding(
                rootView as LinearLayout,
                find(R.id.current_streak_text),
                find(R.id.goal_time_text),
                find(R.id.longest_streak_text),
                find(R.id.reminder_switch),
                find(R.id.time_chooser),
                find(R.id.tv_progress),
                find(R.id.tv_progress_increase),
                find(R.id.tv_progress_message),
                find(R.id.view_circular_progress),
                WeeklyProgressBinding.bind(find(R.id.weekly_progress)),
            )
        }
    }
}
