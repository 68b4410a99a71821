/*
 * Saves one highlight for the view model's current book through its book repository, then logs an
 * analytics event.
 */
package app.reader2

import `in`.ralmerio.ebookreader.model.Highlight
import `in`.ralmerio.ebookreader.reader.ReaderViewModel
import org.readium.r2.shared.publication.Locator

class AddHighlightAction(
    private val viewModel: ReaderViewModel,
    private val style: Highlight.Style,
    private val color: Int,
    private val locator: Locator,
    private val text: String
) {
    suspend fun invoke() {
        // The selected text is passed as the annotation and the color as the tint.
        viewModel.bookRepository.addHighlight(
            bookId = viewModel.bookId,
            style = style,
            tint = color,
            locator = locator,
            annotation = text
        )
        viewModel.analytics.logEvent("Add Highlight")
    }
}
