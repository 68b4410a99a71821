/*
 * Shows a three-column grid of apps supplied by OtherAppsViewModel and rebuilds the adapter on
 * each new list emission. URL requests from the view model go to two handlers, one for CCT URLs
 * and one for plain URLs, both tied to the view lifecycle. Each resume records a screen view and
 * clears the ad-loading flag.
 */
package `in`.ralmerio.ebookreader.otherApps

import adapters.OtherAppsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import `in`.ralmerio.ereader.databinding.FragmentOtherAppsBinding
import `in`.ralmerio.ereader.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import otherapps.ui.OpenUrlHandler
import otherapps.ui.OpenCctUrlHandler
import otherapps.ui.OtherAppsViewModel

/**
 * A fragment representing a list of Items.
 */
class OtherAppsFragment : Fragment() {

    private val viewModel by viewModel<OtherAppsViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_other_apps, container, false)
            ?: throw NullPointerException("rootView")
        // Smart-casts view to RecyclerView for the rest of the method; a layout whose root is some
        // other view fails here with ClassCastException.
        view as RecyclerView
        // The root view of the layout is the list itself
        FragmentOtherAppsBinding(view, view)
        // Set the adapter
        with(view) {
            layoutManager = GridLayoutManager(this@OtherAppsFragment.context!!, 3)
            // Each emission replaces the whole adapter rather than updating it, and observing with
            // viewLifecycleOwner stops updates once the view is destroyed.
            viewModel.appDetails.observe(viewLifecycleOwner, Observer {
                adapter = OtherAppsAdapter(it)
            })
        }
        viewModel.openCctUrl.observe(viewLifecycleOwner, OpenCctUrlHandler(this@OtherAppsFragment))
        viewModel.openUrl.observe(viewLifecycleOwner, OpenUrlHandler(this@OtherAppsFragment))
        return view
    }

    override fun onResume() {
        super.onResume()
        viewModel.run {
            analytics.trackScreen("Other Apps")
            appOpenManager.isLoadingAd = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
