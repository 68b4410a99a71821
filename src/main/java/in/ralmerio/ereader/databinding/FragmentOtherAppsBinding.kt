package `in`.ralmerio.ereader.databinding

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/fragment_other_apps.xml, whose root is the list itself. */
class FragmentOtherAppsBinding(
    private val rootView: RecyclerView,
    @JvmField val list: RecyclerView,
) : ViewBinding {
    override fun getRoot(): RecyclerView = rootView
}
