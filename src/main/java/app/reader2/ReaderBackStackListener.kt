/*
 * Forwards every fragment back stack change to the reader activity's onBackStackUpdated callback.
 */
package app.reader2

import androidx.fragment.app.FragmentManager
import `in`.ralmerio.ebookreader.reader.ReaderActivity

class ReaderBackStackListener(private val activity: ReaderActivity) : FragmentManager.OnBackStackChangedListener
{
    override fun onBackStackChanged()
    {
        activity.onBackStackUpdated()
    }
}
