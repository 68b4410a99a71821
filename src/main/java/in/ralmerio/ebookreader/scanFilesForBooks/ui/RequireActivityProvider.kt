/*
 * Supplies a fragment's host activity on demand; requireActivity throws if the fragment is not
 * attached.
 */
package `in`.ralmerio.ebookreader.scanFilesForBooks.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class RequireActivityProvider(private val fragment: Fragment) :
    () -> FragmentActivity {
    override fun invoke() = fragment.requireActivity()
}
