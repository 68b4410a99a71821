/*
 * Holds the reader activity, its reader fragment and the activity's binding. install hands this
 * delegate to two listeners: one on the activity's fragment back stack, one on the content
 * container's window insets.
 */
package `in`.ralmerio.ebookreader.reader

import android.view.View
import app.reader2.BackStackInsetsListener
import app.reader2.ReaderInsetsListener
import app.reader2.VisualReaderFragment
import `in`.ralmerio.ereader.databinding.ActivityReaderBinding

/** Keeps the reader full screen: system bars hidden over the book, shown over panels. */
class FullscreenReaderActivityDelegate(
    val activity: ReaderActivity,
    val readerFragment: VisualReaderFragment,
    val binding: ActivityReaderBinding
) {
    val statusBarBackground: View get() = binding.statusBarBackground

    fun install() {
        activity.supportFragmentManager.addOnBackStackChangedListener(BackStackInsetsListener(this))
        binding.contentContainer.setOnApplyWindowInsetsListener(ReaderInsetsListener(this))
    }
}
