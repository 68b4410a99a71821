package app.reader2

import `in`.ralmerio.ebookreader.model.Highlight

class ShowHighlightPopupContinuation(private val fragment: VisualReaderFragment, private val style: Highlight.Style) {
    suspend fun invoke() {
        // Silently returns when the navigator has another type or yields no rectangle.
        val navigator = fragment.navigator() as? ti.m_2 ?: return
        val rect = (navigator.v())?.b
        rect?.let { fragment.showHighlightPopup(it, style = style, id = null) }
    }
}
