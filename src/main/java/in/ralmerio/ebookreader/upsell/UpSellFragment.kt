/*
 * Builds the upgrade screen from a view binding, hides the second feature line when a boolean
 * resource turns the sync feature off, and connects the buttons and three LiveData streams of
 * UpSellViewModel to this fragment. Every observer is registered against viewLifecycleOwner, so it
 * detaches when the view is destroyed. The binding is set in onCreateView and cleared in
 * onDestroyView, so it is only usable between those two calls.
 */
package `in`.ralmerio.ebookreader.upsell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import `in`.ralmerio.ereader.R
import `in`.ralmerio.ereader.databinding.FragmentUpSellBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import upsell.NavigateToSyncHandler
import upsell.PriceDisplayHandler
import upsell.RestoreToastHandler
import upsell.UpSellViewModel

class UpSellFragment : Fragment() {

    val viewModel by viewModel<UpSellViewModel>()
    /**
     * Non-null only from onCreateView until onDestroyView; the !! accesses in onCreateView rely on
     * that window.
     */
    var binding: FragmentUpSellBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUpSellBinding.inflate(inflater, container, false)
        binding!!.apply {
            // If the fragment has no context, the check is skipped and featureText2 stays visible.
            context?.resources?.let {
                if (!it.getBoolean(R.bool.sync_books_feature_enabled)) {
                    featureText2.visibility = View.GONE
                }
            }
            // Each handler is given the fragment itself rather than the binding.
            viewModel.currentPackage.observe(viewLifecycleOwner, PriceDisplayHandler(this@UpSellFragment))
            upsellActionButton.setOnClickListener {
                viewModel.launchFrom(this@UpSellFragment)
            }
            restorePurchaseButton.setOnClickListener {
                viewModel.restorePurchase(this@UpSellFragment)
            }
            viewModel.operationInfo.observe(
                viewLifecycleOwner, RestoreToastHandler(this@UpSellFragment)
            )
            // Observed with the view as owner, so a view made again adds no second navigation.
            viewModel.premiumLive.observe(
                viewLifecycleOwner, NavigateToSyncHandler(this@UpSellFragment)
            )
        }
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the entry is logged again each time the screen returns to the
        // foreground.
        viewModel.logger.log("Upgrade App")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding a destroyed view hierarchy while
        // the fragment object itself lives on.
        binding = null
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
