package app.ui.listeners

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.reader2.SelectHighlightTintAction
import app.reader2.VisualReaderFragment
import `in`.ralmerio.ebookreader.model.Highlight

/**
 * A colour button of the highlight popup: gives the highlight [id] (or the selection, when null)
 * the button's colour in [style]. [kind] 2 is the reader's popup.
 */
class HighlightColorClickListener(
    private val fragment: VisualReaderFragment,
    private val id: Long?,
    private val style: Highlight.Style,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val tint = fragment.highlightColors[view.id] ?: return
        fragment.viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            SelectHighlightTintAction(id, fragment, style, tint).run()
        }
    }
}
