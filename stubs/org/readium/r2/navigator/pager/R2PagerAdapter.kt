// Stand-in for Readium's R2PagerAdapter (readium-navigator 2.x): the pages of the EPUB navigator,
// one per reading-order resource. Member names are the ones this app calls.
package org.readium.r2.navigator.pager

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class R2PagerAdapter(
    fm: FragmentManager,
    /** The URL and href of each page's resource. */
    private val resources: List<Pair<String, String>>
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments = HashMap<Int, Fragment>()

    private var currentPosition = 0

    /** The page shown. */
    fun getCurrentFragment(): Fragment? = fragments[currentPosition]

    /** The page before it. */
    fun getPreviousFragment(): Fragment? = fragments[currentPosition - 1]

    /** The page after it. */
    fun getNextFragment(): Fragment? = fragments[currentPosition + 1]

    override fun getCount(): Int = resources.size

    override fun getItem(position: Int): Fragment =
        resources[position].let { (url, href) -> R2EpubPageFragment.newInstance(url, href) }

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        super.instantiateItem(container, position).also { fragments[position] = it as Fragment }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        fragments.remove(position)
        super.destroyItem(container, position, item)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        currentPosition = position
        super.setPrimaryItem(container, position, item)
    }
}
