/*
 * Starts downloading a list of books on the IO dispatcher in the view model's scope, unless the
 * view model's isDownloading flag shows a download is already running.
 */
package app.bookshelf

import androidx.lifecycle.viewModelScope
import config.DebugFlags
import `in`.ralmerio.ebookreader.bookshelf.BookshelfFragment
import `in`.ralmerio.ebookreader.bookshelf.BookshelfViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.AppLogger as Logger

class DownloadBooksLambda(val fragment: BookshelfFragment) : (List<String>) -> Unit {
    override fun invoke(books: List<String>) {
        val viewModel: BookshelfViewModel = fragment.viewModel
        // While the flag is true every call returns here, so a second request during a download is
        // dropped and not queued.
        if (viewModel.isDownloading.get()) {
            if (DebugFlags.DEBUG) {
                if (Logger.trees.isNotEmpty())
                    Logger.v("Books download is already in progress")
            }
            return
        }
        // The flag is set before the coroutine starts, so a call arriving right after this one
        // already sees it.
        viewModel.isDownloading.set(true)
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            downloadBooksCoroutine(viewModel, books)
        }
    }
}
