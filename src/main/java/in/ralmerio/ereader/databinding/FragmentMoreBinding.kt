package `in`.ralmerio.ereader.databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/fragment_more.xml; MoreFragment looks the list up itself and builds it. */
class FragmentMoreBinding(
    private val rootView: ConstraintLayout,
    @JvmField val moreItemsList: RecyclerView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
