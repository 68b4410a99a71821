/*
 * Keeps the local book database and the sync bookkeeping in step. Each local edit (progress,
 * bookmark, highlight, deletion) first writes through BookDao and then sets the matching pending
 * flag in SyncMetadataStore: books-progress, bookmarks or highlights. The merge and saveNew
 * methods fold incoming lists into the database and set no flags. In every method the flag is
 * raised only after the DAO call returns, so a DAO exception leaves it unset.
 */
package app.bookshelf

import androidx.annotation.ColorInt
import app.database.BookDao
import config.DebugFlags
import `in`.ralmerio.ebookreader.model.Book
import `in`.ralmerio.ebookreader.model.BookProgressionUpdate
import `in`.ralmerio.ebookreader.model.Bookmark
import `in`.ralmerio.ebookreader.model.Highlight
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.publication.indexOfFirstWithHref
import sync.SyncMetadataStore
import logging.AppLogger
import java.util.Date

class BookRepository (val bookDao: BookDao, private val syncScheduler: SyncMetadataStore){

    //local
    suspend fun saveProgression(locator: Locator, bookId: String, timestamp: Int) {
        // The locator is stored as its JSON string, together with the caller's timestamp.
        bookDao.updateProgression(locator.toJSON().toString(), bookId, timestamp)
        syncScheduler.setBooksProgressSyncPending(true)
    }

    suspend fun insertBookmark(
        bookId: String,
        publication: Publication,
        locator: Locator,
    ): Long {
        // The index is the position of the locator's href in the publication's reading order. An
        // href that is not found returns -1 at once, with no insert and no flag.
        val resourceIndex =
            publication.readingOrder.indexOfFirstWithHref(locator.href)?.toLong() ?: run {
                if(DebugFlags.enabled) {
                    AppLogger.logger.log("Resource not found for href ${locator.href} for bookId : $bookId")
                }
                return -1L
            }

        // creation is the current epoch milliseconds, and saveNewBookmarks later uses it together
        // with bookId as the bookmark's identity. publicationId falls back to the title when the
        // identifier is null.
        val bookmark = Bookmark(
            creation = Date(System.currentTimeMillis()).time,
            bookId = bookId,
            publicationId = publication.metadata.identifier ?: publication.metadata.title,
            resourceIndex = resourceIndex,
            resourceHref = locator.href,
            resourceType = locator.type,
            resourceTitle = locator.title.orEmpty(),
            location = locator.locations.toJSON().toString(),
            locatorText = Locator.Text().toJSON().toString()
        )
            val insertedBookmarkId = bookDao.insertBookmark(bookmark)
            syncScheduler.setBookmarksSyncPending(true)
            return insertedBookmarkId
    }

    suspend fun deleteBookmark(bookmarkId: Long) {
        bookDao.deleteBookmarkById(bookmarkId)
        syncScheduler.setBookmarksSyncPending(true)
    }

    suspend fun addHighlight(
        bookId: String,
        style: Highlight.Style,
        @ColorInt tint: Int,
        locator: Locator,
        annotation: String,
    ): Long {
        val highlight = Highlight(
            bookId = bookId,
            style = style,
            color = tint,
            locator = locator,
            annotation = annotation,
        )
        val insertedHighlightId =  bookDao.insertHighlight(highlight)
        syncScheduler.setHighlightsSyncPending(true)
        return insertedHighlightId
    }

    suspend fun deleteHighlight(highlightId: Long) {
        bookDao.deleteHighlightById(highlightId)
        syncScheduler.setHighlightsSyncPending(true)
    }

    suspend fun updateHighlightAnnotation(highlightId: Long, annotation: String) {
        bookDao.updateHighlightAnnotation(highlightId, annotation)
        syncScheduler.setHighlightsSyncPending(true)
    }

    suspend fun updateHighlightStyle(highlightId: Long, style: Highlight.Style, @ColorInt color: Int) {
        bookDao.updateHighlightStyle(highlightId, style, color)
        syncScheduler.setHighlightsSyncPending(true)
    }

    suspend fun deleteBook(bookId: String) {
        // This is a soft delete through markBookDeleted, and it shares the books-progress flag
        // rather than having its own.
        bookDao.markBookDeleted(bookId)
        syncScheduler.setBooksProgressSyncPending(true)
    }

    suspend fun mergeBooks(books: List<Book>) {
        val existingBooks = bookDao.getAllBooks()

        // Matching uses Book's == against every stored book, so the cost grows with both list
        // sizes. Books that match nothing are inserted as new.
        val common = books.filter { book ->
            existingBooks.any { it == book }
        }

        val new = books - common
        bookDao.insertBookList(new.toList())

        val updated = common.toMutableSet()
        updated.removeAll(new.toSet())

        bookDao.updateBookList(
            updated.map { book  ->
                val existingBook = existingBooks.first { it == book }
                // Only progression and lastOpenedTimestamp can change; identifier, filePath and
                // isDeleted always come from the stored row. Example: stored timestamp 100 and
                // incoming 200 takes the incoming progression and 200. Equal timestamps keep the
                // stored values, because the comparison is strict.
                BookProgressionUpdate(
                    identifier = existingBook.identifier,
                    progression = if(existingBook.lastOpenedTimestamp < book.lastOpenedTimestamp) book.progression else existingBook.progression,
                    filePath = existingBook.filePath,
                    lastOpenedTimestamp = if(existingBook.lastOpenedTimestamp < book.lastOpenedTimestamp) book.lastOpenedTimestamp else existingBook.lastOpenedTimestamp,
                    isDeleted = existingBook.isDeleted
                )
            }
        )
    }

    suspend fun saveNewBookmarks(bookmarks: List<Bookmark>) {
        val existingBookmarks = bookDao.getAllBookmarks()

        // An incoming bookmark counts as already saved when a stored one has the same bookId and
        // creation; the other fields are not compared.
        val alreadySaved = bookmarks.filter { bookmark ->
            existingBookmarks.any {
                it.bookId == bookmark.bookId && it.creation == bookmark.creation
            }
        }

        // List minus drops every incoming element equal to one in alreadySaved, so repeated copies
        // of a saved bookmark are all skipped.
        bookDao.insertBookmarkList(bookmarks - alreadySaved)
    }

    suspend fun saveNewHighlights(highlights: List<Highlight>) {
        val existingHighlights = bookDao.getAllHighlights()

        val alreadySaved = highlights.filter { highlight ->
            existingHighlights.any {
                // Highlights use the same bookId plus creation identity as bookmarks.
                it.bookId == highlight.bookId && it.creation == highlight.creation
            }
        }

        bookDao.insertHighlightList(highlights - alreadySaved)
    }
}
