/*
 * Shows a tabbed outline of the publication held by the activity's ReaderViewModel and returns the
 * reader location the user picks. onCreate fetches the publication and registers a listener that
 * turns a child fragment's Locator result into the activity result before finishing the activity.
 * onCreateView inflates and binds the layout by hand. onViewCreated builds the section list, the
 * pager adapter and the tab labels from that list. The publication must be set in onCreate before
 * onViewCreated reads it.
 */
package app.outline

import analytics.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import `in`.ralmerio.ereader.databinding.FragmentOutlineBinding
import `in`.ralmerio.ebookreader.reader.ReaderActivity
import `in`.ralmerio.ebookreader.reader.ReaderViewModel
import `in`.ralmerio.ebookreader.utils.lifecycleDelegateOf
import `in`.ralmerio.ereader.R
import org.koin.android.ext.android.inject
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.Publication

internal class OutlineFragment : Fragment() {

    private var binding: FragmentOutlineBinding by lifecycleDelegateOf()

    private val analyticsTracker: AnalyticsTracker by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Uses the activity as the ViewModel owner, so this reads the same ReaderViewModel
        // instance the reader activity holds.
        publication = ViewModelProvider(requireActivity()).get(ReaderViewModel::class.java).publication

        (activity as ReaderActivity?)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Results that child fragments send under this request key carry a Locator. It is put back
        // under a different extra key as the activity result, and finishing the activity hands it
        // to the caller.
        childFragmentManager.setFragmentResultListener(
            OutlineContract.requestKeyActivityResult,
            this
        ) { _: String, bundle: Bundle ->

            @Suppress("DEPRECATION")
            requireActivity().setResult(
                Activity.RESULT_OK,
                Intent().putExtra(
                    OutlineContract.returnkeyLocator,
                    bundle.getParcelable<Locator>(OutlineContract.resultKeyLocator)
                )
            )
            requireActivity().finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_outline, container, false)

        // Bind the child views by hand; the id of the first missing view is reported.
        var id = R.id.outline_pager
        val pager = ViewBindings.findChildViewById<ViewPager2>(view, id)
        if (pager != null) {
            id = R.id.outline_tab_layout
            val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, id)
            if (tabLayout != null) {
                binding = FragmentOutlineBinding(view as LinearLayout, pager, tabLayout)

                return binding.root
            }
        }
        // Reached when either view is missing; id still holds the last id looked up, so the
        // message names the pager or the tab layout.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onResume() {
        super.onResume()

        analyticsTracker.trackScreen("Outline screen")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // EPUB publications get five tabs, and any other profile gets just Contents and Bookmarks;
        // this one list feeds both the adapter and the tab labels, keeping positions aligned.
        val sections = if (publication.conformsTo(Publication.Profile.EPUB)) {
            listOf(OutlineSection.Contents, OutlineSection.Bookmarks, OutlineSection.Highlights, OutlineSection.PageList, OutlineSection.Landmarks)
        } else {
            listOf(OutlineSection.Contents, OutlineSection.Bookmarks)
        }

        val adapter = OutlinePagerAdapter(this, publication, sections)
        binding.pager.adapter = adapter
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            tab.setText(
                when (sections[position]) {
                    OutlineSection.Contents -> R.string.outline_toc
                    OutlineSection.Bookmarks -> R.string.outline_bookmarks
                    OutlineSection.Highlights -> R.string.outline_highlights
                    OutlineSection.PageList -> R.string.outline_page_list
                    OutlineSection.Landmarks -> R.string.outline_landmarks
                }
            )
        }
            .attach()
    }

    /**
     * lateinit: reading it before onCreate assigns it throws.
     */
    private lateinit var publication: Publication
}
