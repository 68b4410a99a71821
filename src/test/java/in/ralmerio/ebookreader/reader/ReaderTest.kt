/*
 * Opens the test EPUB in ReaderActivity, either straight from the intent TestApp.openBook builds
 * in setUp or from the shelf through MainActivity, and checks what the reader stores: progression,
 * last-opened time, bookmarks, reading time, highlights and their decorations, search pages, the
 * translation language and outline picks. Database reads go through io. Several steps alternate
 * Thread.sleep and idle so background work and the main-looper posts that follow it can both run.
 * The ReaderViewModel is fetched from the activity's ViewModelProvider and kept in model for calls
 * made outside onActivity.
 */
package `in`.ralmerio.ebookreader.reader

import `in`.ralmerio.ebookreader.TestApp
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagingSource
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.draretra.ReadingGoalsRepository
import app.outline.OutlineFragment
import app.reader2.EpubReaderFragment
import `in`.ralmerio.ebookreader.Application
import `in`.ralmerio.ebookreader.model.Highlight
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.readium.r2.navigator.Decoration
import org.readium.r2.navigator.epub.EpubNavigatorFragment
import org.readium.r2.shared.publication.Locator
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import search.SearchPagingSource

/**
 * The reader on a small EPUB the test puts on the shelf: opened as the bookshelf opens it
 * (ReaderRepository.open, then ReaderContract), driven through ReaderActivity and its view model.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderTest {

    private lateinit var app: Application
    private val bookId = "urn:test:reader-book"

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        // Rebuilt before each test; the EPUB file and the intent both carry bookId.
        readerIntent = TestApp.openBook(TestApp.epub("moby.epub", bookId), bookId)
    }

    @After
    fun tearDown() {
        app.server.stop()
    }

    private lateinit var readerIntent: Intent

    private fun launchReader(): ActivityScenario<ReaderActivity> = ActivityScenario.launch(readerIntent)

    private fun idle() = TestApp.idle()

    /**
     * Returns the activity-scoped ReaderViewModel, creating it on first request.
     */
    private fun model(activity: ReaderActivity) = ViewModelProvider(activity).get(ReaderViewModel::class.java)

    /**
     * Throws if the book is not on the shelf.
     */
    private fun book() = io { app.bookRepository!!.bookDao.findFirstBookByIdentifier(bookId)!! }

    /** Room and the sync flags refuse blocking calls on the main thread. */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /**
     * A locator halfway through chapter 2, at progression 0.5 of that resource.
     */
    private fun chapter2() = Locator(href = "/OEBPS/ch2.xhtml", type = "application/xhtml+xml", locations = Locator.Locations(progression = 0.5))

    @Test
    fun readingABookSavesPositionBookmarksAndReadingTime() {
        launchReader().use { scenario ->
            scenario.onActivity { activity ->
                model = model(activity)
                val fragment = activity.readerFragment as EpubReaderFragment
                assertTrue(fragment.navigator is EpubNavigatorFragment)
                assertEquals("Moby Dick", activity.title)
                fragment.go(chapter2())
            }
            // The first idle lets the navigation run on the main looper, the sleep gives
            // background saving time, and the second idle delivers whatever it posted back.
            idle()
            Thread.sleep(300)
            idle()
            // The stored progression is text that names the resource href.
            assertTrue(book().progression!!.contains("ch2.xhtml"))
            assertTrue(book().lastOpenedTimestamp > 0)

            scenario.onActivity { activity ->
                activity.readerFragment!!.onOptionsItemSelected(RoboMenuItem(`in`.ralmerio.ereader.R.id.bookmark))
            }
            // The bookmark menu item stores the current position, which is still chapter 2.
            idle()
            Thread.sleep(300)
            val bookmarks = io { app.bookRepository!!.bookDao.getAllBookmarks() }
            // Exactly one bookmark, on the chapter the reader moved to.
            assertEquals(listOf("/OEBPS/ch2.xhtml"), bookmarks.map { it.resourceHref })

            // Two minutes with the reader shown go into today's reading goal when it is left.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
            // Dropping from RESUMED to STARTED runs onPause, which is how the reader gets left
            // here.
            scenario.moveToState(Lifecycle.State.STARTED)
            Thread.sleep(300)
            val goals = GlobalContext.get().get<ReadingGoalsRepository>()
            // The goal counts seconds, so two minutes is at least 120; time the test itself takes
            // can only add to it.
            assertTrue(io { goals.getOrCreateTodayGoal(model.userId)!! }.totalReadingTime >= 120)
        }
    }

    /**
     * Set inside onActivity and read outside it, so tests can call the model from the test thread.
     */
    private lateinit var model: ReaderViewModel

    @Test
    fun reopeningFromTheShelfStartsAtTheSavedPosition() {
        val main = TestApp.startMain().get()
        // Returns the request code MainActivity used and the reader activity it started.
        val (request, first) = TestApp.openFromShelf(main, "moby", bookId)
        first.readerFragment!!.go(chapter2())
        TestApp.waitFor { book().progression.orEmpty().contains("ch2.xhtml") }
        // Back: the reader's result reaches the shelf, which closes the book.
        first.onBackPressedDispatcher.onBackPressed()
        assertTrue(first.isFinishing)
        // Robolectric does not deliver activity results by itself, so the reader's result code and
        // intent are handed to MainActivity with the original request code.
        shadowOf(main).receiveResult(request, shadowOf(first).resultCode, shadowOf(first).resultIntent)
        // The book counts as closed once bookId leaves the repository's openedBooks.
        TestApp.waitFor { bookId !in app.readerRepository!!.openedBooks }

        val (_, second) = TestApp.openFromShelf(main, "moby", bookId)
        // The second opening must start at chapter 2, not at the start of the book.
        assertEquals("/OEBPS/ch2.xhtml", second.readerFragment!!.navigator.currentLocator.value.href)
        Thread.sleep(300)
        idle()
        // After the reader settles, the saved position must still be chapter 2, not overwritten
        // with the book's start.
        assertTrue(book().progression!!.contains("ch2.xhtml"))
    }

    @Test
    fun highlightsAreAddedRecolouredAnnotatedAndDeleted() {
        launchReader().use { scenario ->
            scenario.onActivity { model = model(it) }
            val dao = app.bookRepository!!.bookDao
            val selection = chapter2().copy(text = Locator.Text(highlight = "whale"))
            // Starts with an empty annotation; join waits for the job the model launched, so the
            // row is written before it is read.
            runBlocking { model.addHighlight(selection, Highlight.Style.UNDERLINE, Color.RED, "").join() }
            val added = io { dao.getAllHighlights() }.single()
            assertEquals("/OEBPS/ch2.xhtml", added.href)
            assertEquals(Color.RED, added.tint)
            assertEquals("whale", added.text.highlight)

            runBlocking {
                // Both updates are joined, so the re-read below sees the new style, tint and
                // annotation.
                model.updateHighlightStyle(added.id, Highlight.Style.HIGHLIGHT, Color.BLUE).join()
                model.updateAnnotation(added.id, "a big fish").join()
            }
            val changed = io { dao.getHighlightById(added.id)!! }
            assertEquals(Highlight.Style.HIGHLIGHT, changed.style)
            assertEquals(Color.BLUE, changed.tint)
            assertEquals("a big fish", changed.annotation)

            // The reader draws the highlight, and a note mark for its annotation.
            repeat(30) {
                if (model.highlights.value?.size != 2) {
                    Thread.sleep(100)
                    idle()
                }
            }
            val decorations = model.highlights.value!!
            assertEquals(2, decorations.size)
            assertTrue(decorations[0].style is Decoration.Style.Highlight)
            assertTrue(decorations[1].style is DecorationStyleAnnotationMark)
            // The note mark carries the highlight's row id in its extras, tying it back to that
            // highlight.
            assertEquals(added.id, decorations[1].extras.getLong("id"))

            io { model.deleteHighlight(added.id) }
            // Deleting the only highlight leaves the table empty.
            assertTrue(io { dao.getAllHighlights() }.isEmpty())
        }
    }

    @Test
    fun searchFindsMatchesPageByPageAndFailsOnABlankQuery() {
        launchReader().use { scenario ->
            scenario.onActivity { model = model(it) }
            runBlocking {
                // search sets up an iterator on the model, which the paging source then reads
                // through the model's listener.
                model.search("whale")
                val source = SearchPagingSource(model.PagingSourceListener())
                // Refresh returns the first page, the two matches in ch1; the first Append returns
                // ch2's one match, and the next Append comes back with a null nextKey, ending the
                // paging.
                val first = source.load(PagingSource.LoadParams.Refresh(null, 20, false)) as PagingSource.LoadResult.Page
                assertEquals(listOf("/OEBPS/ch1.xhtml", "/OEBPS/ch1.xhtml"), first.data.map { it.href })
                assertEquals("whale", first.data[0].text.highlight!!.lowercase())
                val second = source.load(PagingSource.LoadParams.Append(Unit, 20, false)) as PagingSource.LoadResult.Page
                assertEquals(listOf("/OEBPS/ch2.xhtml"), second.data.map { it.href })
                val end = source.load(PagingSource.LoadParams.Append(Unit, 20, false)) as PagingSource.LoadResult.Page
                assertNull(end.nextKey)
                // searchResults gathers every loaded page, in order, as one list.
                assertEquals(listOf("/OEBPS/ch1.xhtml", "/OEBPS/ch1.xhtml", "/OEBPS/ch2.xhtml"), model.searchResults.value.map { it.href })
            }
            // The search field's close button (no query typed) ends the search.
            idle()
            scenario.onActivity { activity ->
                activity.readerFragment!!.searchView.findViewById<android.view.View>(androidx.appcompat.R.id.search_close_btn).performClick()
            }
            // Closing the search must clear the results and drop the iterator.
            idle()
            assertTrue(model.searchResults.value.isEmpty())
            assertNull(model.searchIterator)
        }
    }

    @Test
    fun translationAsksForTheLanguageOnceThenOpensTheTranslator() {
        launchReader().use { scenario ->
            scenario.onActivity { activity ->
                val model = model(activity)
                // Stays null unless the model posts a picker event.
                var picked: Any? = null
                model.translationPickerEvents.observeForever { picked = it }
                // With no translation_locale stored yet, the call asks for a language instead of
                // opening anything.
                model.translateText(activity, "whale")
                idle()
                assertNotNull(picked)

                // Once fr is stored, the same call starts a translator intent whose URL holds
                // tl=fr and the text.
                model.preferences.sharedPreferences.edit().putString("translation_locale", "fr").commit()
                model.translateText(activity, "whale")
                val started: Intent = shadowOf(activity).nextStartedActivity
                assertTrue(started.dataString!!.contains("tl=fr"))
                assertTrue(started.dataString!!.contains("text=whale"))
            }
        }
    }

    @Test
    fun aPageListEntryPickedInTheOutlineIsAPositionThatCanBeBookmarked() {
        launchReader().use { scenario ->
            scenario.onActivity { activity ->
                activity.readerFragment!!.onOptionsItemSelected(RoboMenuItem(`in`.ralmerio.ereader.R.id.toc))
                // The outline is requested as a ReaderActivity started for a result; Robolectric
                // does not start it, so the test builds it from that request intent.
                val request = shadowOf(activity).nextStartedActivityForResult.intent
                val outline = Robolectric.buildActivity(ReaderActivity::class.java, request).setup().get()
                val fragment = outline.supportFragmentManager.findFragmentByTag(ReaderActivity.OUTLINE_TAG) as OutlineFragment
                // Tab 3 is the page list; the tab pager's fragments are tagged f plus their
                // position, hence f3.
                fragment.requireView().findViewById<TabLayout>(`in`.ralmerio.ereader.R.id.outline_tab_layout).getTabAt(3)!!.select()
                TestApp.waitFor { fragment.childFragmentManager.findFragmentByTag("f3")?.view != null }
                val pageList = fragment.childFragmentManager.findFragmentByTag("f3")!!.requireView() as RecyclerView
                TestApp.waitFor { pageList.findViewHolderForAdapterPosition(0) != null }
                // Picking the first entry must finish the outline with its result.
                pageList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
                assertTrue(outline.isFinishing)
                // The outline's result is handed back by hand with the original request code, as
                // the platform would deliver it.
                shadowOf(activity).receiveResult(request, shadowOf(outline).resultCode, shadowOf(outline).resultIntent)
                idle()
                // The page-list entry leads to chapter 2.
                assertEquals("/OEBPS/ch2.xhtml", activity.readerFragment!!.navigator.currentLocator.value.href)
                activity.readerFragment!!.onOptionsItemSelected(RoboMenuItem(`in`.ralmerio.ereader.R.id.bookmark))
                TestApp.waitFor { ShadowToast.getTextOfLatestToast() == app.getString(`in`.ralmerio.ereader.R.string.reader_bookmark_added) }
            }
            val bookmark = io { app.bookRepository!!.bookDao.getAllBookmarks() }.single()
            // The bookmark takes the chapter's title along with its href.
            assertEquals("/OEBPS/ch2.xhtml" to "The Carpet-Bag", bookmark.resourceHref to bookmark.resourceTitle)
            // The saved progression is parsed as a Locator and must point at chapter 2.
            TestApp.waitFor { book().progression?.let { Locator.fromJSON(org.json.JSONObject(it))?.href } == "/OEBPS/ch2.xhtml" }
        }
    }

}
