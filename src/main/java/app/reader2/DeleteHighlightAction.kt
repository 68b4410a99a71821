/*
 * Deletes one highlight by its id through the book repository, then logs an analytics event.
 */
package app.reader2

import `in`.ralmerio.ebookreader.reader.ReaderViewModel

class DeleteHighlightAction(private val viewModel: ReaderViewModel, private val highlightId: Long) {
    suspend fun invoke() {
        viewModel.bookRepository.deleteHighlight(highlightId)
        viewModel.analytics.logEvent("Delete Highlight")
    }
}
