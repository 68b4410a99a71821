/*
 * Results come in three shapes: suspend functions for writes and single lookups, LiveData or Flow
 * for lists the UI observes, and plain lists or Unit returned directly on the calling thread.
 */
package app.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import `in`.ralmerio.ebookreader.model.Book
import `in`.ralmerio.ebookreader.model.BookProgressionUpdate
import `in`.ralmerio.ebookreader.model.BookSource
import `in`.ralmerio.ebookreader.model.Bookmark
import `in`.ralmerio.ebookreader.model.Highlight
import `in`.ralmerio.ebookreader.model.RemoteBook
import kotlinx.coroutines.flow.Flow

/**
 * Books, bookmarks, highlights and remote books. BookDaoImpl holds the SQL.
 */
@Dao
interface BookDao {
    suspend fun insertHighlight(highlight: Highlight): Long
    suspend fun insertBookList(books: List<Book>)
    suspend fun updateBookList(books: List<BookProgressionUpdate>)
    suspend fun deleteBooks(books: List<Book>)
    suspend fun insertHighlightList(highlights: List<Highlight>)
    /**
     * Unlike the other inserts this is not suspend, so it runs on, and blocks, the calling thread.
     */
    fun insertRemoteBookList(remoteBooks: ArrayList<RemoteBook>)
    fun getAllBooks(): List<Book>
    fun getDeletedBooks(): List<Book>
    fun getActiveBooks(): List<Book>
    fun searchBooks(searchQuery: String): LiveData<List<Book>>
    /**
     * Title and author orders come in ascending and descending pairs, each with and without a
     * BookSource filter. A caller picks the method for the order it needs rather than passing a
     * sort argument.
     */
    fun getBooksBySourceByTitle(source: BookSource): LiveData<List<Book>>
    fun getBooksBySourceByTitleDescending(source: BookSource): LiveData<List<Book>>
    fun getBooksBySourceByAuthor(source: BookSource): LiveData<List<Book>>
    fun getBooksBySourceByAuthorDescending(source: BookSource): LiveData<List<Book>>
    fun getBooksByTitle(): LiveData<List<Book>>
    fun getBooksByTitleDescending(): LiveData<List<Book>>
    fun getBooksByAuthor(): LiveData<List<Book>>
    fun getBooksByAuthorDescending(): LiveData<List<Book>>
    fun getBooksByPopularity(): LiveData<List<Book>>
    fun getBooksByLastRead(): LiveData<List<Book>>
    /**
     * The same query comes in two shapes: LiveData for an observer and a plain list for a one-time
     * read.
     */
    fun getRecentBooksExcluding(excludedProgression: String): LiveData<List<Book>>
    fun getRecentBooksExcludingList(excludedProgression: String): List<Book>
    fun getRecentBooksBySource(source: BookSource): LiveData<List<Book>>
    fun getAllBookmarks(): List<Bookmark>
    fun getBookmarksForBook(bookId: String): LiveData<List<Bookmark>>
    fun getAllHighlights(): List<Highlight>
    fun getHighlightsFlow(bookId: String): Flow<List<Highlight>>
    /**
     * Null when no highlight has that id.
     */
    suspend fun getHighlightById(id: Long): Highlight?
    fun getAllRemoteBooks(): List<RemoteBook>
    suspend fun insertBookmark(bookmark: Bookmark): Long
    suspend fun insertBookmarkList(bookmarks: List<Bookmark>)
    suspend fun updateLastOpened(timestamp: Long, identifier: String)
    /**
     * The timestamp here is an Int, while updateLastOpened takes a Long.
     */
    suspend fun updateProgression(progression: String, identifier: String, timestamp: Int)
    /**
     * Like insertRemoteBookList, this is not suspend and runs on the calling thread.
     */
    fun updateBookRemoteUrl(filePath: String, remoteUrl: String)
    suspend fun updateHighlightAnnotation(id: Long, annotation: String)
    suspend fun updateHighlightStyle(id: Long, style: Highlight.Style, tint: Int)
    suspend fun updateHighlightList(highlights: List<Highlight>)
    suspend fun insertRemoteBook(remoteBook: RemoteBook)
    suspend fun updateRemoteBook(remoteBook: RemoteBook)
    suspend fun deleteHighlightById(id: Long)
    suspend fun deleteBookmarkById(id: Long)
    suspend fun markBookDeleted(identifier: String)
    /**
     * Both identifier lookups return a nullable Book, so callers must handle the case where no
     * book matches.
     */
    suspend fun findFirstBookByIdentifier(identifier: String): Book?
    suspend fun findBookByIdentifier(identifier: String): Book?
}
