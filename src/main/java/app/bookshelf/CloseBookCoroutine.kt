/*
 * Closes an opened book by removing its openedBooks entry and closing that publication, then
 * refreshes the settings store; an unknown identifier yields null and skips the close.
 */
package app.bookshelf

import config.DebugFlags
import `in`.ralmerio.ebookreader.bookshelf.BookshelfViewModel
import logging.AppLogger as Logger
import settings.SettingsStore

suspend fun closeBook(viewModel: BookshelfViewModel, bookIndetifier: String) {
    if (DebugFlags.DEBUG) {
        if (Logger.trees.isNotEmpty())
            Logger.v("Close book $bookIndetifier")
    }
    viewModel.app.readerRepository.openedBooks.remove(bookIndetifier)?.publication?.close()
    SettingsStore.refresh(viewModel.settingsStore)
}
