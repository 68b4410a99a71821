/*
 * Shows the view model's menu entries as a vertical list with a custom divider, and passes its
 * intent and navigation events to handlers built around this fragment. All observers are tied to
 * viewLifecycleOwner, so they stop with the view, and the binding is cleared in onDestroyView.
 */
package `in`.ralmerio.ebookreader.more

import adapter.MoreItemsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import `in`.ralmerio.ereader.databinding.FragmentMoreBinding
import `in`.ralmerio.ereader.R
import app.more.MoreLaunchIntentHandler
import app.more.MoreNavigateHandler
import app.more.MoreViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MoreFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; the !! uses below rely on that window.
     */
    private var binding: FragmentMoreBinding? = null
    private val viewModel: MoreViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_more, container, false)
        val moreItemsList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.more_items_list)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.more_items_list))
        binding = FragmentMoreBinding(view as ConstraintLayout, moreItemsList)
        binding!!.moreItemsList.layoutManager = LinearLayoutManager(context)
        // Each emitted menu list swaps in a new adapter rather than updating the current one.
        viewModel.menuItemsView.observe(viewLifecycleOwner) { moreItemsList.adapter = MoreItemsAdapter(it) }
        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // If the drawable cannot be loaded, the decoration keeps its default divider.
        ResourcesCompat.getDrawable(resources, R.drawable.divider_drawable, null)?.let { dividerItemDecoration.setDrawable(it) }
        binding!!.moreItemsList.addItemDecoration(dividerItemDecoration)
        viewModel.intentEvents.observe(viewLifecycleOwner, MoreLaunchIntentHandler(this))
        viewModel.navigationEvents.observe(viewLifecycleOwner, MoreNavigateHandler(this))
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen logs "More" again.
        viewModel.analytics.track("More")
    }
}
