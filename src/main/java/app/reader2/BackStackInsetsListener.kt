package app.reader2

import androidx.fragment.app.FragmentManager
import `in`.ralmerio.ebookreader.reader.FullscreenReaderActivityDelegate
import util.WindowInsetsHelper

class BackStackInsetsListener(private val delegate: FullscreenReaderActivityDelegate) : FragmentManager.OnBackStackChangedListener
{

    override fun onBackStackChanged()
    {
        // When the reader fragment is hidden the system bars are shown; otherwise the fragment
        // sets its own system UI.
        if (delegate.readerFragment.isHidden) WindowInsetsHelper.showSystemUi(delegate.statusBarBackground)
        else delegate.readerFragment.applySystemUi()

        // Ask for a new insets pass so the container padding is recomputed.
        delegate.binding.contentContainer.requestApplyInsets()
    }
}
