/*
 * RecyclerView gets tiles from onCreateViewHolder, which inflates other_app_item and finds its
 * icon and title views once per holder. onBindViewHolder then fills a tile by position. Every
 * image load goes through one Picasso instance that the companion builds on first use and all
 * adapters share.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import `in`.ralmerio.ebookreader.otherApps.models.AppDetailUi
import `in`.ralmerio.ereader.R

/** The tiles of the other-apps grid: the app's icon (loaded from its URL) and title; a tap runs the tile's action. */
class OtherAppsAdapter(private val apps: List<AppDetailUi>) : RecyclerView.Adapter<OtherAppsAdapter.AppViewHolder>() {

    class AppViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.app_icon)
        val title: TextView = view.findViewById(R.id.app_title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AppViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.other_app_item, parent, false))

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        val app = apps[position]
        holder.title.text = app.detail.title
        // Picasso shows the shop icon until the image arrives. No load starts for a null or empty
        // URL.
        if (!app.detail.imageUrl.isNullOrEmpty()) {
            picasso(holder.itemView.context).load(app.detail.imageUrl).placeholder(R.drawable.ic_shop).into(holder.icon)
        }
        // The tap passes the tile's own detail to its action.
        holder.itemView.setOnClickListener { app.onClick(app.detail) }
    }

    override fun getItemCount() = apps.size

    companion object {
        /**
         * Built from the application context, so the shared instance holds no single activity.
         */
        private var picasso: Picasso? = null

        private fun picasso(context: Context): Picasso =
            picasso ?: Picasso.Builder(context.applicationContext).build().also { picasso = it }
    }
}
