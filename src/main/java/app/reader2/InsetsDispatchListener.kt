package app.reader2

import android.view.View
import android.view.WindowInsets
import `in`.ralmerio.ebookreader.reader.FullscreenReaderActivityDelegate

class InsetsDispatchListener(private val delegate: FullscreenReaderActivityDelegate) : View.OnApplyWindowInsetsListener
{

    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets
    {
        // Forward the insets left over by this view to the root container
        val newInsets = v.onApplyWindowInsets(insets)
        // The root container's leftover insets are returned, so the caller sees what it did not
        // consume rather than this view's result.
        return delegate.binding.rootContainer.dispatchApplyWindowInsets(newInsets)
    }


}
