/*
 * Reapplies the owner's system UI each time the back stack it is registered on changes.
 */
package app.reader2

import androidx.fragment.app.FragmentManager

class BackStackListener(
    private val owner: VisualReaderFragment
): FragmentManager.OnBackStackChangedListener{
    override fun onBackStackChanged() {
        owner.applySystemUi()
    }
}
