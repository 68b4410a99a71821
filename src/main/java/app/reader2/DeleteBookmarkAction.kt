/*
 * Deletes one bookmark by its id through the book repository, then logs an analytics event.
 */
package app.reader2

import `in`.ralmerio.ebookreader.reader.ReaderViewModel

class DeleteBookmarkAction(private val viewModel: ReaderViewModel, private val bookmarkId: Long) {
    suspend fun invoke() {
        viewModel.bookRepository.deleteBookmark(bookmarkId)
        viewModel.analytics.logEvent("Delete bookmark")
    }
}
