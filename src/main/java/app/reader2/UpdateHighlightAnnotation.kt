/*
 * A suspend action that saves a note on a highlight through the view model's repository, then logs
 * an analytics event.
 */
package app.reader2

import `in`.ralmerio.ebookreader.reader.ReaderViewModel

class UpdateHighlightAnnotation(
    private val viewModel: ReaderViewModel,
    private val highlightId: Long,
    private val note: String,
) {
    suspend operator fun invoke() {
        viewModel.bookRepository.updateHighlightAnnotation(highlightId, note)
        // The event is logged only if the update returns without throwing.
        viewModel.analytics.logEvent("Update Highlight Annotation")
    }
}
