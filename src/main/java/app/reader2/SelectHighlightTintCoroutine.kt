package app.reader2

import `in`.ralmerio.ebookreader.model.Highlight
import org.readium.r2.navigator.SelectableNavigator

class SelectHighlightTintCoroutine(
    private val highlightId: Long?,
    private val fragment: VisualReaderFragment,
    private val style: Highlight.Style,
    private val tint: Int,
)
{

    /**
     * Every path ends by dismissing the highlight popup.
     */
    suspend fun run()
    {
        val readerFragment = fragment
        val highlightStyle = style
        if (highlightId != null)
        {
            // An existing highlight only gets its style changed
            readerFragment.model.updateHighlightStyle(highlightId, highlightStyle, tint)
            return dismissPopup(readerFragment)
        }
        // Without a selectable navigator nothing can be highlighted, so only the popup closes.
        val selectable = readerFragment.navigator as? SelectableNavigator ?: return dismissPopup(readerFragment)
        // With no current selection nothing is added; new highlights start with an empty
        // annotation.
        selectable.currentSelection()?.let { selection ->
            readerFragment.model.addHighlight(selection.locator, highlightStyle, tint, "")
        }
        selectable.clearSelection()
        dismissPopup(readerFragment)
    }

    private fun dismissPopup(readerFragment: VisualReaderFragment)
    {
        readerFragment.highlightPopup?.dismiss()
    }
}
