/*
 * Opens a stored book through the app's reader repository and tells the bookshelf UI to navigate
 * to the reader. A failed open is logged when debugging is on, and no navigation is posted. Only a
 * successful result posts OpenBook, carrying the book id.
 */
package `in`.ralmerio.ebookreader.bookshelf

import android.app.Activity
import config.DebugFlags
import `in`.ralmerio.ebookreader.reader.ReaderContract
import logging.AppLogger
import app.reader2.ReaderRepository

class OpenBookCoroutine(
    private val viewModel: BookshelfViewModel,
    private val bookId: String,
    private val activity: Activity
) {
    suspend fun openBook() {
        if (DebugFlags.enabled) {
            if (AppLogger.trees.size > 0) {
                AppLogger.system.debug("Open book $bookId")
            }
        }

        val readerRepository = viewModel.app.readerRepository
        val result = readerRepository.open(
            bookId,
            activity
        )
        if (result.isFailure) {
            val exception = result.exceptionOrNull()!! as Exception
            if (DebugFlags.enabled) {
                if (AppLogger.trees.size > 0) {
                    AppLogger.system.error(exception, "Error while opening book")
                }
            }
            // A restricted publication stops here, and any other failure also ends without
            // posting, because the success check below is false.
            if (exception is ReaderRepository.RestrictedPublicationException) {
                return
            }
        }

        if (result.isSuccess) {
            // The opened value is not used here, and only the id goes to the reader.
            result.getOrThrow()
            val arguments = ReaderContract.Arguments(
                bookId = bookId
            )
            viewModel.navigationEvents.postValue(
                BookshelfViewModel.ReaderNavigation.OpenBook(arguments)
            )
        }
    }
}
