/*
 * Saves a bookmark for the current book through the repository and reports success or failure on
 * the view model's bookmark channel, tracking the attempt either way.
 */
package `in`.ralmerio.ebookreader.reader

import org.readium.r2.shared.publication.Locator

class InsertBookmarkAction(private val viewModel: ReaderViewModel) {

    suspend operator fun invoke(locator: Locator) {
        val id = viewModel.bookRepository.insertBookmark(viewModel.bookId, viewModel.publication, locator)
        // An id of -1 counts as a failed insert.
        if (id != -1L) {
            viewModel.bookmarkEvents.send(ReaderViewModel.BookmarkResult.BookmarkSaved)
        } else {
            viewModel.bookmarkEvents.send(ReaderViewModel.BookmarkResult.BookmarkFailed)
        }
        viewModel.analytics.track("Insert bookmark")
    }
}
