/*
 * Opens the real database through the Koin provider with the Robolectric Application and checks
 * the book DAO's sorting, search, reading times and soft deletion, then highlights and bookmarks,
 * then the sync flags and the day goal. LiveData queries are read by pumping the main looper until
 * the first value arrives. Blocking queries run on a single worker thread.
 */
package app.database

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.test.core.app.ApplicationProvider
import app.di.ProvideBookDatabase
import app.draretra.GoalRepository
import `in`.ralmerio.ebookreader.db.BookDatabase
import `in`.ralmerio.ebookreader.model.Book
import `in`.ralmerio.ebookreader.model.BookSource
import `in`.ralmerio.ebookreader.model.Bookmark
import `in`.ralmerio.ebookreader.model.Highlight
import `in`.ralmerio.ebookreader.model.RemoteSyncMetadata
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.parametersOf
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.readium.r2.shared.publication.Locator
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sync.SyncMetadataAdapter
import java.util.concurrent.Callable
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class BookDatabaseTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var db: BookDatabase
    private val worker = Executors.newSingleThreadExecutor()

    @OptIn(KoinInternalApi::class)
    @Before
    fun open() {
        // A throwaway Koin application that holds only the Application gives the database
        // definition its one dependency without starting global Koin.
        val koin = koinApplication { modules(module { single { app } }) }.koin
        // The definition is invoked directly on the root scope, which is why the internal-API
        // opt-in is needed.
        db = ProvideBookDatabase.instance.invoke(koin.scopeRegistry.rootScope, parametersOf())
    }

    @After
    fun close() {
        // Closing the database and shutting down the worker keeps a test from leaving open
        // connections or a live thread behind.
        db.close()
        worker.shutdown()
    }

    /** Room refuses blocking queries on the main thread. */
    private fun <T> off(block: () -> T): T = worker.submit(Callable { block() }).get()

    private fun <T> LiveData<T>.value(): T {
        // Unit marks "nothing yet", because a LiveData may legitimately emit null.
        var result: Any? = Unit
        val observer = Observer<T> { result = it }
        observeForever(observer)
        val end = System.currentTimeMillis() + 5000
        while (result === Unit && System.currentTimeMillis() < end) {
            // Robolectric's main looper is paused, so idling it is what runs the value Room posts
            // to the main thread; the loop gives up after 5 seconds.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        removeObserver(observer)
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    /**
     * Each book starts with progression "{}", the same value the recent-books queries below pass
     * as their exclusion.
     */
    private fun book(id: String, title: String, author: String, source: BookSource) =
        Book(filePath = "/books/$id.epub", title = title, author = author, identifier = id,
            progression = "{}", type = "application/epub+zip", assetName = "", source = source)

    private fun List<Book>.ids() = map { it.identifier }

    @Test
    fun shelfListsSortsSearchesAndTracksReading() = runBlocking {
        val dao = db.bookDao()
        dao.insertBookList(listOf(
            book("b", "Brothers", "Zola", BookSource.PRE_PACKAGED),
            book("a", "Anna", "Tolstoy", BookSource.USER_IMPORTED),
            book("c", "Candide", "Voltaire", BookSource.USER_IMPORTED),
        ))
        assertEquals(listOf("a", "b", "c"), dao.getBooksByTitle().value().ids())
        assertEquals(listOf("c", "b", "a"), dao.getBooksByTitleDescending().value().ids())
        // By author: Tolstoy, Voltaire, Zola, so a, c, b.
        assertEquals(listOf("a", "c", "b"), dao.getBooksByAuthor().value().ids())
        assertEquals(listOf("a", "c"), dao.getBooksBySourceByTitle(BookSource.USER_IMPORTED).value().ids())
        // Lowercase "tol" finds Tolstoy, so the search ignores case, and no other title or author
        // contains it.
        assertEquals(listOf("a"), dao.searchBooks("tol").value().ids())
        // Nothing has been opened or read yet, so no book counts as recent.
        assertTrue(dao.getRecentBooksExcluding("{}").value().isEmpty())

        // Reading saves the position with the read time; opening sets the open time.
        dao.updateProgression("""{"href":"ch1.xhtml"}""", "c", 100)
        dao.updateLastOpened(200L, "b")
        assertEquals("""{"href":"ch1.xhtml"}""", dao.findFirstBookByIdentifier("c")!!.progression)
        // b, opened at 200, comes before c, read at 100; a, neither opened nor read, is left out.
        assertEquals(listOf("b", "c"), dao.getRecentBooksExcluding("{}").value().ids())
        assertEquals(listOf("b", "c", "a"), dao.getBooksByLastRead().value().ids())
        // Only user-imported books are kept: c has a read time and a has none, and the
        // pre-packaged b is dropped.
        assertEquals(listOf("c", "a"), dao.getRecentBooksBySource(BookSource.USER_IMPORTED).value().ids())

        // Deleting a book only marks it, so sync can still find it.
        dao.markBookDeleted("b")
        // The flagged book is gone from the normal lists but still listed as deleted.
        assertEquals(listOf("a", "c"), off { dao.getAllBooks() }.ids())
        assertEquals(listOf("b"), off { dao.getDeletedBooks() }.ids())
        // findFirstBookByIdentifier skips a flagged book, while findBookByIdentifier still returns
        // it.
        assertNull(dao.findFirstBookByIdentifier("b"))
        assertEquals("b", dao.findBookByIdentifier("b")!!.identifier)
    }

    @Test
    fun highlightAndBookmarkAreAddedChangedAndDeleted() = runBlocking {
        val dao = db.bookDao()
        dao.insertBookList(listOf(book("a", "Anna", "Tolstoy", BookSource.USER_IMPORTED)))
        val locator = Locator(href = "ch2.xhtml", type = "application/xhtml+xml", title = "Two",
            locations = Locator.Locations(progression = 0.5, totalProgression = 0.25),
            text = Locator.Text(highlight = "happy families"))

        // The returned row id is the key for every later highlight call.
        val id = dao.insertHighlight(Highlight("a", Highlight.Style.HIGHLIGHT, 0xFF00, locator, ""))
        // The locator survives storage equal to the one saved, including its locations and text.
        assertEquals(locator, dao.getHighlightById(id)!!.locator)
        dao.updateHighlightStyle(id, Highlight.Style.UNDERLINE, 0x00FF)
        dao.updateHighlightAnnotation(id, "note")
        val changed = dao.getHighlightById(id)!!
        assertEquals(Highlight.Style.UNDERLINE, changed.style)
        assertEquals(0x00FF, changed.tint)
        assertEquals("note", changed.annotation)
        dao.deleteHighlightById(id)
        assertNull(dao.getHighlightById(id))

        val bookmark = Bookmark(bookId = "a", publicationId = "pub", resourceIndex = 1,
            resourceHref = "ch2.xhtml", resourceType = "application/xhtml+xml", resourceTitle = "Two",
            location = locator.locations.toJSON().toString(), locatorText = "{}")
        val bookmarkId = dao.insertBookmark(bookmark)
        // getAllBookmarks blocks, so it goes to the worker thread.
        assertEquals(listOf(bookmarkId), off { dao.getAllBookmarks() }.map { it.id })
        dao.deleteBookmarkById(bookmarkId)
        assertTrue(off { dao.getAllBookmarks() }.isEmpty())
    }

    @Test
    fun dayGoalIsCreatedAndItsTimesUpdatedWhileSyncFlagsFollow() {
        val syncDao = db.remoteSyncMetadataDao()
        val store = SyncMetadataAdapter(syncDao)
        val goals = GoalRepository(db.userGoalDao(), syncDao, PreferenceStore(app))
        off {
            // A metadata row for user "u" whose bookmark and goal flags are off, as the assertion
            // below shows for the two flags left untouched.
            store.saveMetadata(RemoteSyncMetadata("u", 0, "", false, "", false, "", false, "", "", false))
            store.setBooksProgressSyncPending(true)
            store.setHighlightsSyncPending(true)
            store.updateLastSynced(42L, "u")
            val metadata = store.getMetadata("u")!!
            assertEquals(42L, metadata.lastSynced)
            // Only the two flags that were set are true.
            assertEquals(listOf(true, true, false, false), listOf(metadata.booksProgressSyncPending,
                metadata.highlightsSyncPending, metadata.bookmarksSyncPending, metadata.dailyGoalsSyncPending))

            val today = goals.getOrCreateTodayGoal("u")!!
            // A fresh day goal starts at 0 seconds read and the 900-second default.
            assertEquals(listOf(0L, 900L), listOf(today.totalReadingTime, today.userGoalSetTime))
            goals.setGoalTime(1200L, "u")
            // The copy still carries the old 900-second goal, yet the result keeps 1200 with the
            // copy's 300 seconds read, so syncing takes the reading time but not that goal.
            goals.syncGoals("u", listOf(today.copy(totalReadingTime = 300L)))
            val updated = goals.getGoals("u").single()
            assertEquals(listOf(300L, 1200L), listOf(updated.totalReadingTime, updated.userGoalSetTime))
            // Changing the goal marks the goals for sync.
            assertTrue(store.getMetadata("u")!!.dailyGoalsSyncPending)
        }
    }
}
