/*
 * Pads the view by the window insets only while the owner's navigator fragment is hidden, and
 * clears the padding otherwise. The insets are returned unchanged in both cases.
 */
package app.reader2

import android.view.View
import android.view.WindowInsets
import androidx.appcompat.app.AppCompatActivity
import util.WindowInsetsHelper

class WindowInsetsListener(
    private val owner: VisualReaderFragment
): View.OnApplyWindowInsetsListener{
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        if (owner.navigatorFragment.isHidden) {
            WindowInsetsHelper.applyInsetsPadding(view, insets, owner.requireActivity() as AppCompatActivity)
        } else {
            // Resetting here stops padding from a hidden-navigator pass from lingering.
            view.setPadding(0, 0, 0, 0)
        }
        return insets
    }
}
