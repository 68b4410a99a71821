/*
 * Opens each given file as a publication, builds a Book from its metadata, and saves new or
 * updated books to the repository in batches. importBooks handles the files one at a time. It
 * suspends on each file until a coroutine on the IO scope resumes it with a Book or null, then
 * looks up the book's identifier to sort it into inserts or progression updates. updateBooks
 * writes each batch and, for pre-packaged sources, then deletes the imported files.
 */
package app.bookimport

import app.bookshelf.BookRepository
import app.extensions.sanitizedIdentifier

import `in`.ralmerio.ebookreader.Application
import `in`.ralmerio.ebookreader.model.Book
import `in`.ralmerio.ebookreader.model.BookProgressionUpdate
import `in`.ralmerio.ebookreader.model.BookSource

import java.io.File
import java.util.Date

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.publication.asset.FileAsset
import org.readium.r2.streamer.Streamer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.readium.r2.shared.util.mediatype.MediaType

class ImportBookUseCase(private val bookRepository: BookRepository, syncConfig: SyncConfig,
    private val application: Application) {

    /**
     * SupervisorJob keeps one failed child coroutine, such as a background cover store, from
     * cancelling the others in this scope.
     */
    private val scope = CoroutineScope(SupervisorJob().plus(Dispatchers.IO))

    /**
     * Returns the books that opened, in input order, and leaves out skipped or failed files. Every
     * repository write, including the last partial batch, finishes before it returns, but cover
     * storing may still be running.
     */
    suspend fun importBooks(fileToImports: List<FileToImport>, source: BookSource): List<Book> {
        val books = mutableListOf<Book>()
        val updatedBooks = mutableListOf<BookProgressionUpdate>()
        val newBooks = mutableListOf<Book>()
        val importSession = ImportSession()
        val streamer = Streamer(application)
        fileToImports.forEach{ fileToImport ->
            // Each file is opened on the IO scope; the result comes back through the continuation
            val book = suspendCoroutine<Book?> { continuation ->
                scope.launch(Dispatchers.IO) {
                    val sourceFile = fileToImport.sourceFile
                    val mediaType = MediaType.ofFile(sourceFile)
                    // A file of unknown (binary) media type gets no asset and is skipped.
                    val fileAsset = if (mediaType == MediaType.BINARY) null else FileAsset(sourceFile, mediaType)
                    // Resuming with null makes importBooks skip this file without touching the
                    // repository.
                    if (fileAsset == null) { continuation.resume(null)
                    } else {
                        // This shadows the outer mediaType, so the asset's own media type is the
                        // one saved as the book's type string.
                        val mediaType = fileAsset.mediaType()
                        val result = streamer.open(asset = fileAsset, credentials = null, allowUserInteraction = false, sender = null)
                        if (result.isSuccess) {
                            val pub: Publication = result.getOrThrow()
                            val id = pub.sanitizedIdentifier()
                            val filesDir = application.appDirectory
                            // Cover storing runs as its own coroutine and is not awaited, so the
                            // book is resumed without waiting for it.
                            scope.launch(Dispatchers.IO) {
                                storeCoverImage(filesDir, id, pub)
                            }
                            // A fresh book starts with progression "{}", and assetName becomes an
                            // empty string when the file has no URI.
                            continuation.resume(Book(creation = Date(System.currentTimeMillis()).time, filePath = fileAsset.file.path,
                                title = pub.metadata.title, author = pub.metadata.authors.firstOrNull()?.name.orEmpty(),
                                identifier = pub.sanitizedIdentifier(), progression = "{}", type = mediaType.toString(),
                                assetName = fileToImport.uri ?: "", source = source))
                        } else if (result.isFailure) {
                            // A file that fails to open is deleted, and any exception from the
                            // delete is ignored.
                            try { fileAsset.file.delete() } catch (e: Exception) { }
                            continuation.resume(null)
                        }
                    }
                }
            }
            if (book == null) return@forEach
            books.add(book)

            // A book with no stored record is inserted. A stored one keeps its saved
            // progression unless that progression is "{}".
            val existingBook = bookRepository.bookDao.findBookByIdentifier(book.identifier)
            if (existingBook == null)
                newBooks.add(book)
            else {
                // Example: a stored progression of {"page":3} is kept, while a stored "{}" is
                // replaced by the new book's progression, which is also "{}" as built above.
                val progression = existingBook.progression.takeIf { it != "{}" } ?: book.progression
                updatedBooks.add(BookProgressionUpdate(identifier = book.identifier, progression = progression,
                    filePath = book.filePath, lastOpenedTimestamp = book.lastOpenedTimestamp, isDeleted = false))
            }

            // Write to the repository in batches of 10
            if (updatedBooks.size + newBooks.size == 10) {
                updateBooks(updatedBooks, newBooks, source)
                updatedBooks.clear()
                newBooks.clear()
            }
        }
        updateBooks(updatedBooks, newBooks, source)
        return books
    }

    /**
     * Updates are written before inserts. Files are deleted only for BookSource.PRE_PACKAGED, and
     * only after both writes return.
     */
    suspend fun updateBooks(updatedBooks: List<BookProgressionUpdate>, newBooks: List<Book>, source: BookSource) {
        if (updatedBooks.isEmpty() && newBooks.isEmpty()) return
        bookRepository.bookDao.updateBookList(updatedBooks)
        bookRepository.bookDao.insertBookList(newBooks)
        if (source != BookSource.PRE_PACKAGED) return
        updatedBooks.forEach { File(it.filePath).delete() }
        newBooks.forEach { File(it.filePath).delete() }
    }
}
