/*
 * Turns one download into a cold flow of states: Started first, then a Progress for each percent
 * report, then Failed or Completed. It collects a DownloadProgressCollector built from the URL,
 * the downloader and the app directory; on success the file is handed to ImportBookUseCase with
 * its URL, and the first imported book becomes the result. The whole flow runs on the IO
 * dispatcher.
 */
package app.download

import app.bookimport.FileToImport
import app.bookimport.ImportBookUseCase
import app.bookshelf.BookRepository
import `in`.ralmerio.ebookreader.Application
import `in`.ralmerio.ebookreader.model.Book
import `in`.ralmerio.ebookreader.model.BookSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Downloads a book from a URL into the app directory and imports it to the shelf, telling its
 * progress as states.
 */
class BookDownloader(
    private val downloader: Downloader,
    private val bookshelfRepository: BookRepository,
    private val application: Application,
    private val importBookUseCase: ImportBookUseCase
) {
    sealed class State
    object Started : State()
    object Failed : State()
    class Progress(val progress: Number) : State()
    class Completed(val book: Book) : State()

    fun downloadFlow(url: String, source: BookSource): Flow<State?> = flow {
        emit(Started)
        /**
         * The flow's own collector is kept so the nested collector lambda can emit into it.
         */
        val states = this
        DownloadProgressCollector(url, downloader, application.appDirectory).collect(FlowCollector { result ->
            when (result) {
                is Downloader.DownloadProgress -> states.emit(Progress(result.percent))
                is Downloader.DownloadError -> states.emit(Failed)
                is Downloader.DownloadSuccess -> {
                    val book = importBookUseCase.importBooks(listOf(FileToImport(result.file, url)), source).firstOrNull()
                    // An empty import result yields Failed rather than an exception.
                    states.emit(if (book != null) Completed(book) else Failed)
                }
            }
        })
    }.flowOn(Dispatchers.IO)
}
