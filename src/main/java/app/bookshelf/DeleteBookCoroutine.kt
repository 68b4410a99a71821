/*
 * Removes a book in three steps: its repository record, then its book file, then its cover image,
 * and finally refreshes the settings store.
 */
package app.bookshelf

import `in`.ralmerio.ebookreader.bookshelf.BookshelfViewModel
import `in`.ralmerio.ebookreader.model.Book
import settings.SettingsStore
import java.io.File

suspend fun deleteBook(book: Book, viewModel: BookshelfViewModel) {
    viewModel.bookRepository.deleteBook(book.identifier)
    // Removes the book file.
    try {
        // A failed deletion is silently ignored, so the cover is still removed when the book file
        // is missing.
        File(book.filePath).delete()
    } catch (e: Exception) {
    }

    // Removes the book cover.
    try {
        // No separator is inserted before "covers/", so appDirectory must already end with one.
        File("${viewModel.app.appDirectory}covers/${book.identifier}.png").delete()
    } catch (e: Exception) {
    }

    SettingsStore.refresh(viewModel.settingsStore)
}
