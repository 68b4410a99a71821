/*
 * Shows a new-highlight popup with the given style at the current selection's rectangle.
 */
package app.reader2

import `in`.ralmerio.ebookreader.model.Highlight
import org.readium.r2.navigator.SelectableNavigator

class ShowHighlightPopupAction(private val fragment: VisualReaderFragment, private val style: Highlight.Style) {
    suspend fun invoke() {
        // Nothing happens when the navigator can't select text or there is no current selection.
        val navigator = fragment.navigator() as? SelectableNavigator ?: return
        val rect = (navigator.currentSelection())?.rect
        rect?.let { fragment.showHighlightPopup(it, style = style, id = null) }
    }
}
