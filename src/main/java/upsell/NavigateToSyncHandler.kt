/*
 * Acts as a Boolean callback for the upsell screen: true makes the fragment navigate to the sync
 * page, and false does nothing.
 */
package upsell

import androidx.navigation.fragment.findNavController
import `in`.ralmerio.ebookreader.upsell.UpSellFragment
import `in`.ralmerio.ereader.R

class NavigateToSyncHandler(private val fragment: UpSellFragment) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        fragment.takeIf { value }?.apply {
            findNavController().navigate(R.id.action_upSellFragment_to_syncPage)
        }
    }
}
