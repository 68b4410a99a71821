/*
 * Stores each given URL as a remote book, then downloads and imports every stored remote book not
 * yet marked downloaded. When the work ends, it clears the view model's downloading flag.
 */
package app.bookshelf

import app.bookimport.FileToImport
import config.DebugFlags
import app.download.Downloader
import logging.AppLogger
import `in`.ralmerio.ebookreader.bookshelf.BookshelfViewModel
import `in`.ralmerio.ebookreader.model.BookSource
import `in`.ralmerio.ebookreader.model.RemoteBook
import org.koin.core.component.get

suspend fun downloadBooksCoroutine(
    viewModel: BookshelfViewModel,
    urls: List<String>
) {
    if (DebugFlags.enabled) {
        if (AppLogger.tags.size > 0) {
            AppLogger.debug("Remote Books: $urls")
        }
    }

    viewModel.bookRepository.bookDao.insertRemoteBookList(ArrayList(urls.map { url ->
        RemoteBook(null, url)
    }))

    // Re-reads all stored remote books, so undownloaded entries from earlier calls are attempted
    // along with the new URLs.
    val undownloaded = viewModel.bookRepository.bookDao.getAllRemoteBooks().filter { !it.isDownloaded }

    if (DebugFlags.enabled) {
        if (AppLogger.tags.size > 0) {
            AppLogger.debug("Pending downloads: $undownloaded")
        }
    }

    // Clears the flag on this early return too, so the view model does not stay in the downloading
    // state.
    if (undownloaded.isEmpty()) {
        viewModel.isDownloading.set(false)
        return
    }
    val downloader = viewModel.get<Downloader>()

    for (book in undownloaded) {
        val url = book.remoteUrl
        val downloadedFile = downloader.downloadUrl(url, viewModel.appDirectory)
        // A null result skips that book and leaves its record without a file path.
        if (downloadedFile != null) {
            book.filePath = downloadedFile.path
            viewModel.bookRepository.bookDao.updateRemoteBook(book)
            viewModel.bookImporter.importBooks(listOf(FileToImport(downloadedFile, null)), BookSource.REMOTE)
        }
    }

    viewModel.isDownloading.set(false)
}
