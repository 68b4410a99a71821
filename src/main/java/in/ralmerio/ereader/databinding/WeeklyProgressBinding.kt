/*
 * Binds the weekly progress block: inflate builds the layout, then bind finds a completed-days
 * text and a RecyclerView by id under a LinearLayout root. FragmentGoalBinding also calls bind on
 * the block it finds, so the same checks apply there.
 */
package `in`.ralmerio.ereader.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import `in`.ralmerio.ereader.R

/** View binding of res/layout/weekly_progress.xml (written in the generator's form). */
class WeeklyProgressBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val completedDaysText: TextView,
    @JvmField val progressBarList: RecyclerView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): WeeklyProgressBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): WeeklyProgressBinding {
            // attachToRoot false returns the block's own root for bind; with attachToParent true,
            // a null parent is skipped by parent?.addView.
            val root = inflater.inflate(R.layout.weekly_progress, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): WeeklyProgressBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // completed_days_text is checked before progress_bar_list, so it is the one named if
            // both are missing.
            return WeeklyProgressBinding(rootView as LinearLayout, find(R.id.completed_days_text), find(R.id.progress_bar_list))
        }
    }
}
