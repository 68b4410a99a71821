/*
 * Pads the view for the system bars only while the reader fragment is hidden; while the reader
 * fragment shows, the padding is zeroed so the content fills the whole window.
 */
package app.reader2

import android.view.View
import android.view.WindowInsets
import `in`.ralmerio.ebookreader.reader.FullscreenReaderActivityDelegate
import util.WindowInsetsHelper

class ReaderInsetsListener(private val delegate: FullscreenReaderActivityDelegate) : View.OnApplyWindowInsetsListener
{
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets
    {
        if (delegate.readerFragment.isHidden) WindowInsetsHelper.padSystemUi(
            view,
            insets,
            delegate.statusBarBackground
        )

        else view.setPadding(0, 0, 0, 0)

        // The insets are returned unchanged, so later listeners still receive them.
        return insets
    }
}
