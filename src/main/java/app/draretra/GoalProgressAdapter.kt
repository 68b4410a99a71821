/*
 * RecyclerView adapter that draws one row per GoalInfo. Each row shows reading progress as a
 * percent of the goal time, a tick when isGoalCompleted is true, and a one-letter weekday label
 * taken from the goal's date. The list is kept exactly as passed in, so the rows change only when
 * the caller notifies the adapter or replaces it.
 */
package app.draretra

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import `in`.ralmerio.ebookreader.more.models.GoalInfo
import `in`.ralmerio.ereader.R
import java.util.Calendar

class GoalProgressAdapter(private val goalInfoList: List<GoalInfo>) :
    RecyclerView.Adapter<GoalProgressAdapter.ProgressViewHolder>() {

    override fun onBindViewHolder(holder: ProgressViewHolder, position: Int) {
        val currentItem = goalInfoList[position]

        val completedReadingTime = currentItem.totalReadingTime
        val goalTime = currentItem.userGoalSetTime

        // A goal time of 0 shows 0 rather than dividing by zero. Anything above the goal is capped
        // at 100. Example: 450 of 900 seconds gives 50, and 1000 of 900 gives 100.
        val progress = when (goalTime) {
            0L -> 0
            else -> if (completedReadingTime > goalTime) 100
            else (completedReadingTime.toFloat() / goalTime * 100).toInt()
        }

        // The tick follows isGoalCompleted, not the computed percent.
        if (currentItem.isGoalCompleted()) {
            holder.tickIcon.visibility = View.VISIBLE
        } else {
            holder.tickIcon.visibility = View.GONE
        }

        holder.progressBar.progress = progress

        val initialDate = currentItem.date
        // The weekday is taken in the device's default time zone and locale calendar.
        val calendar = Calendar.getInstance()
        calendar.time = initialDate
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)

        // Saturday and Sunday both show "S", and Tuesday and Thursday both show "T".
        val dayLetter = when (dayOfWeek) {
            Calendar.SUNDAY, Calendar.SATURDAY -> "S"
            Calendar.MONDAY -> "M"
            Calendar.TUESDAY, Calendar.THURSDAY -> "T"
            Calendar.WEDNESDAY -> "W"
            Calendar.FRIDAY -> "F"
            else -> "SUN"
        }

        holder.dayLabel.text = dayLetter
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgressViewHolder {
        val progressItem =
            LayoutInflater.from(parent.context).inflate(R.layout.weeklyprogress_progress_item, parent, false)
        return ProgressViewHolder(progressItem)
    }

    override fun getItemCount() = goalInfoList.size

    /**
     * The views are looked up once per holder and reused on every bind.
     */
    class ProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val progressBar: ProgressBar = itemView.findViewById(R.id.p_ith_day)
        val tickIcon: ImageView = itemView.findViewById(R.id.iv_done_tick)
        val dayLabel: TextView = itemView.findViewById(R.id.tv_ith_day)
    }
}
