/*
 * Builds a real BookRepository over the app's database, a readium Server on a free port, and a
 * ReaderRepository over both. It then opens EPUBs written into filesDir and inserted as Book rows.
 * open takes a book identifier and an activity and returns a Result. An opened book is kept in
 * openedBooks under that identifier, with its parsed publication, the base URL it is served from,
 * and the starting Locator taken from the saved progression. tearDown stops the server and closes
 * the database, so each test builds both afresh.
 */
package app.reader2

import `in`.ralmerio.ebookreader.TestApp
import android.app.Application
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import app.bookimport.SyncConfig
import app.bookshelf.BookRepository
import app.di.ProvideBookDatabase
import `in`.ralmerio.ebookreader.db.BookDatabase
import `in`.ralmerio.ebookreader.model.Book
import java.io.File
import java.net.ServerSocket
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.parametersOf
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.readium.r2.shared.publication.Locator
import org.readium.r2.streamer.Streamer
import org.readium.r2.streamer.server.Server
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sync.SyncMetadataAdapter

/** Opening a book for the reader: found on the shelf, parsed, served, and started at its saved position. */
@RunWith(RobolectricTestRunner::class)
class ReaderRepositoryTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var db: BookDatabase
    private lateinit var server: Server
    private lateinit var books: BookRepository
    private lateinit var repository: ReaderRepository
    private val activity by lazy { Robolectric.buildActivity(ComponentActivity::class.java).setup().get() }

    @OptIn(KoinInternalApi::class)
    @Before
    fun setUp() {
        // A local Koin application holding only the Application lets the database definition
        // resolve its context without starting a global Koin container.
        val koin = koinApplication { modules(module { single { app } }) }.koin
        db = ProvideBookDatabase.instance.invoke(koin.scopeRegistry.rootScope, parametersOf())
        books = BookRepository(db.bookDao(), SyncMetadataAdapter(db.remoteSyncMetadataDao()))
        // Binding port 0 and releasing the socket yields a free port number, on which the readium
        // Server is then started.
        val port = ServerSocket(0).use { it.localPort }
        server = Server(port, app).apply { start() }
        repository = ReaderRepository(app, Streamer(app), server, books, SyncConfig())
    }

    @After
    fun tearDown() {
        server.stop()
        db.close()
    }

    /**
     * Writes a generated EPUB whose identifier is id and inserts a Book row pointing at it.
     * progression, when given, is the saved position as Locator JSON.
     */
    private fun shelve(id: String, progression: String? = null) {
        val file = File(app.filesDir, "$id.epub")
        TestApp.writeEpub(file.outputStream(), id)
        runBlocking {
            db.bookDao().insertBookList(listOf(Book(filePath = file.path, title = id, identifier = id, type = "application/epub+zip", assetName = "$id.epub", progression = progression)))
        }
    }

    @Test
    fun opensAShelvedBookOnceAndServesItsResources() {
        shelve("moby")
        assertTrue(runBlocking { repository.open("moby", activity) }.isSuccess)
        val opened = repository.openedBooks["moby"]!!
        // The title comes from the parsed EPUB's metadata (writeEpub's default), not from the Book
        // row, whose title is the id.
        assertEquals("Moby Dick", opened.publication.metadata.title)
        assertNull(opened.initialLocation)

        // Resolving the chapter's relative path against baseUrl fetches it over HTTP from the
        // started server.
        val chapter = URL(opened.baseUrl, "OEBPS/ch1.xhtml").readText()
        assertTrue(chapter.contains("Call me Ishmael"))

        // A second open keeps the book already opened.
        assertTrue(runBlocking { repository.open("moby", activity) }.isSuccess)
        assertSame(opened, repository.openedBooks["moby"])
    }

    @Test
    fun startsAtTheSavedPosition() {
        // The saved position is stored as the Locator's JSON string and must decode back to a
        // Locator equal to this one.
        val saved = Locator(href = "/OEBPS/ch2.xhtml", type = "application/xhtml+xml", locations = Locator.Locations(progression = 0.4))
        shelve("moby", saved.toJSON().toString())
        runBlocking { repository.open("moby", activity) }
        assertEquals(saved, repository.openedBooks["moby"]!!.initialLocation)
    }

    @Test
    fun aBookNotOnTheShelfFailsWithoutOpening() {
        val result = runBlocking { repository.open("missing", activity) }
        assertTrue(result.isFailure)
        // A missing row fails the Result with this message, and nothing is added to openedBooks.
        assertEquals("Cannot find book in database.", result.exceptionOrNull()!!.message)
        assertTrue(repository.openedBooks.isEmpty())
    }
}
