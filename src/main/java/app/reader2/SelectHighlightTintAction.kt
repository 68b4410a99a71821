/*
 * Applies a chosen highlight style and tint. An existing highlight is restyled; otherwise the
 * navigator's current text selection becomes a new highlight with an empty annotation. The
 * highlight popup is dismissed on every path.
 */
package app.reader2

import `in`.ralmerio.ebookreader.model.Highlight
import org.readium.r2.navigator.SelectableNavigator

class SelectHighlightTintAction(
    private val highlightId: Long?,
    private val fragment: VisualReaderFragment,
    private val style: Highlight.Style,
    private val tint: Int,
)
{

    suspend fun run()
    {
        if (highlightId != null)
        {
            // An existing highlight only gets its style changed
            fragment.model.updateHighlightStyle(highlightId, style, tint)
            return dismissPopup(fragment)
        }
        val selectable = fragment.navigator as? SelectableNavigator ?: return dismissPopup(fragment)
        selectable.currentSelection()?.let { selection ->
            fragment.model.addHighlight(selection.locator, style, tint, "")
        }
        // The selection is cleared even when there was none, so nothing stays selected after the
        // popup closes.
        selectable.clearSelection()
        dismissPopup(fragment)
    }

    private fun dismissPopup(readerFragment: VisualReaderFragment)
    {
        readerFragment.highlightPopup?.dismiss()
    }
}
