/*
 * RecyclerView creates rows through onCreateViewHolder and fills them by position in
 * onBindViewHolder, reading only the list passed at construction; nothing here changes that list,
 * so its size is the row count.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import `in`.ralmerio.ebookreader.more.models.MoreItemUi
import `in`.ralmerio.ereader.R

/** The rows of the More menu: each shows its icon and title and runs its action when tapped. */
class MoreItemsAdapter(private val items: List<MoreItemUi>) : RecyclerView.Adapter<MoreItemsAdapter.ItemViewHolder>() {

    class ItemViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    /**
     * The more_item layout's root view must itself be a TextView, or this cast throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.more_item, parent, false) as TextView)

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.title.setText(item.title)
        /**
         * The icon goes on the start edge at its own size, and the three zeros clear any top, end
         * and bottom drawables a recycled row had.
         */
        holder.title.setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, 0, 0, 0)
        /**
         * The listener is replaced on every bind, so a recycled row runs the action of the item it
         * now shows.
         */
        holder.title.setOnClickListener { item.onClick() }
    }

    override fun getItemCount() = items.size
}
