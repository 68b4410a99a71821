/*
 * A suspend action that saves a highlight's style and color through the view model's repository,
 * then logs an analytics event.
 */
package app.reader2

import `in`.ralmerio.ebookreader.model.Highlight
import `in`.ralmerio.ebookreader.reader.ReaderViewModel

class UpdateHighlightStyle(
    private val viewModel: ReaderViewModel,
    private val highlightId: Long,
    private val style: Highlight.Style,
    private val color: Int,
) {
    suspend operator fun invoke() {
        viewModel.bookRepository.updateHighlightStyle(highlightId, style, color)
        // The event is logged only if the repository update completes without throwing.
        viewModel.analytics.logEvent("Add Highlight Style")
    }
}
