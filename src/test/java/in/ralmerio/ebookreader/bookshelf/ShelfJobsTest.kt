/*
 * End-to-end Robolectric tests of the bookshelf, each starting MainActivity through TestApp's
 * helpers. Imports and downloads finish asynchronously, so the tests poll with waitFor until the
 * database, read through books(), and then the shelf's feed, read through
 * viewModel.buildFeedItems(), show the expected book. The UI is driven through views in the
 * activity and in the latest shadow dialog. allFilesAccess sets the all-files app-op, which
 * decides whether the add-book FAB shows and whether a scan must first send the user to the
 * settings screen.
 */
package `in`.ralmerio.ebookreader.bookshelf

import `in`.ralmerio.ebookreader.TestApp.card
import `in`.ralmerio.ebookreader.TestApp.openFromShelf
import `in`.ralmerio.ebookreader.TestApp.readerStarted
import `in`.ralmerio.ebookreader.TestApp.app
import `in`.ralmerio.ebookreader.TestApp.books
import `in`.ralmerio.ebookreader.TestApp.epub
import `in`.ralmerio.ebookreader.TestApp.shelf
import `in`.ralmerio.ebookreader.TestApp.startMain
import `in`.ralmerio.ebookreader.TestApp.waitFor
import android.app.Activity
import android.app.AppOpsManager
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.bookimport.ImportBookUseCase
import android.content.Intent
import android.net.Uri
import android.view.View
import app.bookimport.FileToImport
import app.database.PreferenceStore
import `in`.ralmerio.ebookreader.model.BookSource
import `in`.ralmerio.ereader.R
import java.io.File
import android.os.Environment
import android.provider.Settings
import `in`.ralmerio.ebookreader.TestApp.idle
import `in`.ralmerio.ebookreader.TestApp.writeEpub
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.koin.core.component.get

/** The bookshelf's jobs from the app's start (MainActivity, then the Bookshelf tab). */
@RunWith(RobolectricTestRunner::class)
class ShelfJobsTest {

    /** The shelf's FAB shows only while the app lacks all-files access (Robolectric grants it by default). */
    private fun allFilesAccess(granted: Boolean) = shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
        AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName,
        if (granted) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED)

    @Test
    fun firstStartImportsTheBundledBookOntoTheShelf() {
        val activity = startMain().get()
        // The bundled import runs after start, so the test polls rather than asserting at once.
        waitFor { books().any { it.source == BookSource.PRE_PACKAGED } }
        val bundled = books().single { it.source == BookSource.PRE_PACKAGED }
        assertEquals("Welcome to Your Bookshelf", bundled.title)
        // The first start leaves importBooks false, which is what keeps the bundled book from
        // being imported again.
        assertFalse(app.get<PreferenceStore>().sharedPreferences.getBoolean("importBooks", true))
        // The feed is built separately from the database, so the book reaching it needs its own
        // wait.
        waitFor { shelf(activity).viewModel.buildFeedItems().any { section -> section.books.any { it.identifier == bundled.identifier } } }
        // The shelf is not empty: the today's-goal card shows instead of the empty state.
        waitFor { shelf(activity).binding.drareTraLayout.visibility == View.VISIBLE && shelf(activity).binding.emptyBooksView.visibility == View.GONE }
        shelf(activity).binding.drareTraLayout.performClick()
        idle()
        assertEquals(R.id.goalFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun anEmptyShelfShowsWhyInsteadOfTheGoalCard() {
        // Committed synchronously before the start, so the first-start import is skipped and the
        // shelf stays empty.
        app.get<PreferenceStore>().sharedPreferences.edit().putBoolean("importBooks", false).commit()
        val activity = startMain().get()
        waitFor { shelf(activity).binding.emptyBooksView.visibility == View.VISIBLE }
        assertEquals(View.GONE, shelf(activity).binding.drareTraLayout.visibility)
        assertEquals(app.getString(R.string.empty_bookshelf_message), shelf(activity).binding.emptyBooksReasonText.text.toString())
    }

    @Test
    fun tappingABookOpensItInTheReader() {
        val activity = startMain().get()
        waitFor { books().any { it.source == BookSource.PRE_PACKAGED } }
        val bundled = books().single { it.source == BookSource.PRE_PACKAGED }
        // openFromShelf returns a pair whose second element is the reader activity that was
        // started.
        val reader = openFromShelf(activity, bundled.title, bundled.identifier).second
        assertEquals(bundled.title, reader.title)
        // An href naming an xhtml document shows that the navigator is positioned inside the
        // book's content.
        assertTrue(reader.readerFragment!!.navigator.currentLocator.value.href.contains("xhtml"))
    }

    @Test
    fun aScanOfTheDeviceFindsAnEpubAndShelvesIt() {
        // Access is denied so that the FAB shows and the scan must ask for access first.
        allFilesAccess(false)
        val controller = startMain()
        val activity = controller.get()
        // The epub is written before the scan starts, so the scan has a file under external
        // storage to find.
        File(Environment.getExternalStorageDirectory(), "Books/found.epub").apply { parentFile!!.mkdirs(); writeEpub(outputStream(), "urn:test:found", "Found Lines") }
        activity.findViewById<View>(R.id.bookshelf_add_book_fab).performClick()
        val selector = ShadowDialog.getLatestDialog()
        selector.findViewById<View>(R.id.import_books_scan).performClick()
        selector.findViewById<View>(R.id.import_book_continue).performClick()
        idle()
        // Without access, continuing with a scan both launches the system settings screen and
        // moves the app to the scan screen.
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(activity).nextStartedActivity.action)
        assertEquals(R.id.scanAllFiles, activity.navController.currentDestination?.id)
        // Access is granted on the settings screen; back in the app the scan screen resumes.
        allFilesAccess(true)
        // Pausing and resuming stands for the return from the settings screen, where access was
        // just granted.
        controller.pause().resume()
        idle()
        activity.findViewById<View>(R.id.start_scan_button).performClick()
        waitFor { books().any { it.title == "Found Lines" } }
        // Going back returns to the shelf, where the scanned book must then appear in the feed.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        waitFor { shelf(activity).viewModel.buildFeedItems().any { s -> s.books.any { it.title == "Found Lines" } } }
    }

    @Test
    fun aBookSentByAnotherAppIsImportedAndOpened() {
        val file = epub("sent.epub", "urn:test:sent", "Sent Letters", "Bo Sender")
        // Starting with a VIEW intent on a file URI is how another app hands over a book.
        val controller = startMain(Intent(Intent.ACTION_VIEW, Uri.fromFile(file)))
        waitFor { books().any { it.title == "Sent Letters" } }
        val book = books().single { it.title == "Sent Letters" }
        waitFor { readerStarted(controller.get(), book.identifier) != null }
        // A rotation recreates the activity with the same intent; the book is neither imported nor opened again.
        controller.recreate()
        idle()
        // Firebase Analytics log lines under this tag count the imports; exactly one means the
        // recreated activity did not import again.
        assertEquals(1, ShadowLog.getLogsForTag("FirebaseAnalytics").count { "Import book using App chooser" in it.msg })
        // Null here means the recreated activity started no new reader for the book.
        assertNull(readerStarted(controller.get(), book.identifier))
    }

    @Test
    fun aBookImportedFromAFileLandsOnTheShelfAndOpens() {
        val file = epub("picked.epub", "urn:test:picked", "Picked Pages", "Ann Picker")
        allFilesAccess(false)
        val activity = startMain().get()
        activity.findViewById<View>(R.id.bookshelf_add_book_fab).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.import_book_continue).performClick()
        // The continue button with the default choice leads to a second dialog, whose yes button
        // opens the system document picker.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.yes_btn).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        // Feeding back RESULT_OK with the file's URI stands for the user picking that file.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        waitFor { books().any { it.title == "Picked Pages" } }
        val book = books().single { it.title == "Picked Pages" }
        assertEquals(BookSource.USER_IMPORTED, book.source)
        waitFor { readerStarted(activity, book.identifier) != null }
        waitFor { shelf(activity).viewModel.buildFeedItems().any { s -> s.books.any { it.identifier == book.identifier } } }
    }

    @Test
    fun aLongPressedBookIsDeletedAfterConfirmation() {
        val file = epub("gone.epub", "urn:test:gone", "Gone Soon", "Del Eater")
        val activity = startMain().get()
        // The import posts to the main thread, so it runs on its own thread while the looper turns.
        thread { runBlocking { app.get<ImportBookUseCase>().importBooks(listOf(FileToImport(file, file.path)), BookSource.USER_IMPORTED) } }
        waitFor { books().any { it.title == "Gone Soon" } }
        val book = books().single { it.title == "Gone Soon" }
        card(activity, "Gone Soon").performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { books().none { it.identifier == book.identifier } }
        // Deleting removes the book's file from disk, not only its database row.
        assertFalse(File(book.filePath).exists())
        waitFor { shelf(activity).viewModel.buildFeedItems().none { s -> s.books.any { it.identifier == book.identifier } } }
    }

    @Test
    fun theBooksTheRemoteConfigListsAreDownloadedOntoTheShelf() {
        val epub = java.io.ByteArrayOutputStream().also { writeEpub(it, "urn:test:remote", "Far Shores", "Al Remote") }.toByteArray()
        // Port 0 lets the server pick a free loopback port; it answers every path with the same
        // epub bytes.
        val server = object : fi.iki.elonen.NanoHTTPD("127.0.0.1", 0) {
            override fun serve(session: IHTTPSession): Response =
                newFixedLengthResponse(Response.Status.OK, "application/epub+zip", epub.inputStream(), epub.size.toLong())
        }.apply { start(fi.iki.elonen.NanoHTTPD.SOCKET_READ_TIMEOUT, true) }
        try {
            // The books key holds a JSON array with one URL on the local server, so the start-up
            // download fetches the epub built above.
            com.google.firebase.remoteconfig.FirebaseRemoteConfig.publishForTest(mapOf("books" to "[\"http://127.0.0.1:${server.listeningPort}/far.epub\"]"))
            startMain()
            waitFor { books().any { it.title == "Far Shores" && it.source == BookSource.REMOTE } }
        } finally {
            // The published values are cleared and the server stopped even on failure, so later
            // tests neither see the list nor hit a dead port.
            com.google.firebase.remoteconfig.FirebaseRemoteConfig.publishForTest(emptyMap())
            server.stop()
        }
    }
}
