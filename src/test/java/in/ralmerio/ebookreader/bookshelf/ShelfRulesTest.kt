/*
 * Tests the rules behind the shelf by calling BookshelfFragment's handlers directly:
 * onOptionsItemSelected for sorting, onQueryTextChange for search and viewModel.importBook for
 * single files. importAll writes generated epubs and passes them to the view model's importer,
 * returning only once importBooks does. userBooks reads the titles of the "User imported" section
 * from buildFeedItems. userListsOnAdding records every list that userImportedBooks emits while one
 * book is added, so a test can check that no intermediate list broke a rule, not only the final
 * one.
 */
package `in`.ralmerio.ebookreader.bookshelf

import `in`.ralmerio.ebookreader.TestApp.app
import `in`.ralmerio.ebookreader.TestApp.books
import `in`.ralmerio.ebookreader.TestApp.epub
import `in`.ralmerio.ebookreader.TestApp.idle
import `in`.ralmerio.ebookreader.TestApp.shelf
import `in`.ralmerio.ebookreader.TestApp.startMain
import `in`.ralmerio.ebookreader.TestApp.waitFor
import com.squareup.picasso.PicassoProvider
import org.robolectric.shadows.ShadowEnvironment
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.bookimport.FileToImport
import `in`.ralmerio.ebookreader.Application
import `in`.ralmerio.ebookreader.MainActivity
import `in`.ralmerio.ebookreader.model.Book
import `in`.ralmerio.ebookreader.model.BookSource
import `in`.ralmerio.ereader.R
import kotlinx.coroutines.Dispatchers
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast

/** The rules the shelf's jobs rest on: sort orders, search, a repeated import, an unsupported file. */
@RunWith(RobolectricTestRunner::class)
class ShelfRulesTest {

    private fun startShelf(): Pair<MainActivity, BookshelfFragment> = startMain().get().let { it to shelf(it) }

    /**
     * runBlocking makes each call return only after importBooks has returned, so the books are in
     * the database before the next step.
     */
    private fun BookshelfFragment.importAll(vararg books: Triple<String, String, String>) = runBlocking {
        viewModel.bookImporter.importBooks(books.map { (id, title, author) ->
            val file = epub("$id.epub", "urn:test:$id", title, author)
            FileToImport(file, file.path)
        }, BookSource.USER_IMPORTED)
    }

    /** Empty while the feed has no "User imported" section, as it may while a new source replaces the old. */
    private fun BookshelfFragment.userBooks(): List<String> =
        viewModel.buildFeedItems().singleOrNull { it.title == R.string.user_imported_books }?.books?.map { it.title }.orEmpty()

    @Test
    fun eachSortMenuItemOrdersTheImportedBooks() {
        val (_, shelf) = startShelf()
        shelf.importAll(Triple("b", "Beta", "Carol"), Triple("a", "Alpha", "Bob"), Triple("c", "Gamma", "Alice"))
        // The sort checks only start once all three books are in the section; otherwise a shorter
        // list could be compared.
        waitFor { shelf.viewModel.buildFeedItems().any { it.title == R.string.user_imported_books && it.books.size == 3 } }

        for ((item, order) in listOf(
            R.id.titleAsc to listOf("Alpha", "Beta", "Gamma"),
            R.id.titleDesc to listOf("Gamma", "Beta", "Alpha"),
            R.id.authorAsc to listOf("Gamma", "Alpha", "Beta"),
            R.id.authorDesc to listOf("Beta", "Alpha", "Gamma"),
        )) {
            assertTrue(shelf.onOptionsItemSelected(RoboMenuItem(item)))
            waitFor { shelf.userBooks() == order }
        }
    }

    /** The imported books' lists (as titles) the shelf is handed once [book] is added, late ones given time to come in. */
    private fun BookshelfFragment.userListsOnAdding(book: Triple<String, String, String>): List<List<String>> {
        val seen = mutableListOf<List<String>>()
        // observeForever hands over any value already held right away, so the clear below keeps
        // only the emissions caused by the import.
        viewModel.userImportedBooks.observeForever { seen.add(it.map { b -> b.title }) }
        seen.clear()
        importAll(book)
        waitFor { seen.isNotEmpty() }
        // Twenty rounds of idling plus 25 ms sleeps, about half a second, give late emissions time
        // to arrive.
        repeat(20) { idle(); Thread.sleep(25) }
        return seen
    }

    @Test
    fun theChosenSortOrderHoldsWhenABookIsAdded() {
        val (_, shelf) = startShelf()
        shelf.importAll(Triple("b", "Beta", "Carol"), Triple("a", "Alpha", "Bob"))
        waitFor { shelf.viewModel.buildFeedItems().any { it.title == R.string.user_imported_books && it.books.size == 2 } }
        // Descending, then ascending: the last choice must win and stay in force for the added
        // book.
        shelf.onOptionsItemSelected(RoboMenuItem(R.id.titleDesc))
        shelf.onOptionsItemSelected(RoboMenuItem(R.id.titleAsc))
        waitFor { shelf.userBooks() == listOf("Alpha", "Beta") }
        val lists = shelf.userListsOnAdding(Triple("c", "Gamma", "Alice"))
        // The natural sort of these titles equals title-ascending order, so every emitted list
        // must already be sorted, not only the last one.
        assertTrue(lists.toString(), lists.all { it == it.sorted() })
        assertEquals(listOf("Alpha", "Beta", "Gamma"), lists.last())
    }

    @Test
    fun onlyTheLastSearchFillsTheShelfWhenABookIsAdded() {
        val (_, shelf) = startShelf()
        shelf.importAll(Triple("s1", "Sea Stories", "Ann"), Triple("s2", "Mountain Songs", "Ben"))
        waitFor { shelf.viewModel.buildFeedItems().any { it.title == R.string.user_imported_books && it.books.size == 2 } }
        shelf.onQueryTextChange("Sea")
        // Two queries in quick succession; only the second may decide what the shelf shows.
        shelf.onQueryTextChange("Mountain")
        waitFor { shelf.userBooks() == listOf("Mountain Songs") }
        // Every list emitted while Sea Shanties is added must still be just the Mountain match; a
        // list built from the stale Sea query would include the new book.
        assertEquals(setOf(listOf("Mountain Songs")), shelf.userListsOnAdding(Triple("s3", "Sea Shanties", "Cy")).toSet())
    }

    @Test
    fun searchKeepsMatchingBooksOffersOnlineSearchAndClearingRestoresAll() {
        val (_, shelf) = startShelf()
        shelf.importAll(Triple("s1", "Sea Stories", "Ann"), Triple("s2", "Mountain Songs", "Ben"))
        waitFor { shelf.viewModel.buildFeedItems().any { it.title == R.string.user_imported_books && it.books.size == 2 } }

        val header = shelf.binding.searchOnlineHeader
        shelf.onQueryTextChange("Sea")
        waitFor { shelf.userBooks() == listOf("Sea Stories") && header.visibility == View.VISIBLE }
        // A match is found: the header only offers the online search.
        assertEquals("Find more books for \"Sea\" online", shelf.binding.searchOnlineHeaderText.text.toString())

        shelf.onQueryTextChange("Zebra")
        // With no match, no section holds any user-imported book at all.
        waitFor { shelf.viewModel.buildFeedItems().none { it.books.any { b -> b.source == BookSource.USER_IMPORTED } } }
        waitFor { shelf.binding.searchOnlineHeaderText.text.contains("Zebra") && header.visibility == View.VISIBLE }

        shelf.onQueryTextChange("")
        // Clearing the query hides the online-search header and brings back the full list.
        waitFor { header.visibility == View.GONE }
        waitFor { shelf.userBooks().toSet() == setOf("Sea Stories", "Mountain Songs") }
    }

    @Test
    fun importingTheSameBookAgainKeepsOneRowAndItsReadingPosition() {
        val (_, shelf) = startShelf()
        shelf.importAll(Triple("d", "Twice Told", "Eve"))
        val dao = app.bookRepository.bookDao
        val id = books().single { it.title == "Twice Told" }.identifier
        // Sets a stored reading position on the row, so the re-import can be checked for keeping
        // it.
        runBlocking { dao.updateProgression("""{"progression":0.5}""", id, 1) }
        // The same id gives the same urn identifier, which is what must make this a repeat import
        // and not a new book.
        shelf.importAll(Triple("d", "Twice Told", "Eve"))
        val rows: List<Book> = books().filter { it.title == "Twice Told" }
        assertEquals(1, rows.size)
        assertEquals("""{"progression":0.5}""", rows.single().progression)
    }

    @Test
    fun anUnsupportedFileIsReportedAndNotAdded() {
        val (activity, shelf) = startShelf()
        val text = File(app.cacheDir, "notes.txt").apply { writeText("just some notes") }
        // A plain text file has no supported book format, so the import must report it and add
        // nothing.
        shelf.viewModel.importBook(Uri.fromFile(text), activity)
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.book_importing_failed_unsupported_type) }
        assertTrue(books().none { it.filePath.endsWith("notes.txt") })
        assertFalse(books().any { it.source == BookSource.USER_IMPORTED })
    }

    @Test
    fun aZipOfPicturesAndANoteIsReportedAndNotAdded() {
        val (activity, shelf) = startShelf()
        // A plain zip, not a comic book: a note lies beside the picture.
        val zip = File(app.cacheDir, "holiday.zip")
        // Each entry holds a single byte; only the mix of entry names matters here.
        ZipOutputStream(zip.outputStream()).use { z -> listOf("beach.png", "notes.md").forEach { z.putNextEntry(ZipEntry(it)); z.write(1); z.closeEntry() } }
        val import = shelf.viewModel.importBook(Uri.fromFile(zip), activity)
        // importBook returns its job, so the test waits for it to complete before checking the
        // latest toast and the database.
        waitFor { import.isCompleted }
        assertEquals(app.getString(R.string.book_importing_failed_unsupported_type), ShadowToast.getTextOfLatestToast())
        assertFalse(books().any { it.source == BookSource.USER_IMPORTED })
    }
}
