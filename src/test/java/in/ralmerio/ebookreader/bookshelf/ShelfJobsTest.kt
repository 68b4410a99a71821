package `in`.ralmerio.ebookreader.bookshelf

import com.squareup.picasso.PicassoProvider
import org.robolectric.shadows.ShadowEnvironment
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.bookimport.FileToImport
import app.database.PreferenceStore
import `in`.ralmerio.ebookreader.Application
import `in`.ralmerio.ebookreader.MainActivity
import `in`.ralmerio.ebookreader.model.Book
import `in`.ralmerio.ebookreader.model.BookSource
import `in`.ralmerio.ebookreader.reader.ReaderActivity
import `in`.ralmerio.ereader.R
import kotlinx.coroutines.Dispatchers
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.koin.core.component.get

/** The bookshelf's jobs from the app's start (MainActivity, then the Bookshelf tab). */
@RunWith(RobolectricTestRunner::class)
class ShelfJobsTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** A tiny EPUB 3 the test writes: one chapter, the given identity. */
    private fun epub(name: String, id: String, title: String, author: String): File {
        val file = File(app.cacheDir, name)
        ZipOutputStream(file.outputStream()).use { zip ->
            fun put(path: String, text: String) { zip.putNextEntry(ZipEntry(path)); zip.write(text.toByteArray()); zip.closeEntry() }
            put("mimetype", "application/epub+zip")
            put("META-INF/container.xml", """<?xml version="1.0"?><container version="1.0" xmlns="urn:oasis:names:tc:opendocument:xmlns:container"><rootfiles><rootfile full-path="book.opf" media-type="application/oebps-package+xml"/></rootfiles></container>""")
            put("book.opf", """<?xml version="1.0"?><package xmlns="http://www.idpf.org/2007/opf" version="3.0" unique-identifier="id"><metadata xmlns:dc="http://purl.org/dc/elements/1.1/"><dc:identifier id="id">$id</dc:identifier><dc:title>$title</dc:title><dc:creator>$author</dc:creator><dc:language>en</dc:language></metadata><manifest><item id="c1" href="c1.xhtml" media-type="application/xhtml+xml"/></manifest><spine><itemref idref="c1"/></spine></package>""")
            put("c1.xhtml", """<html xmlns="http://www.w3.org/1999/xhtml"><head><title>One</title></head><body><p>$title by $author.</p></body></html>""")
        }
        return file
    }

    private fun start(intent: Intent? = null): MainActivity {
        ShadowEnvironment.addExternalDir("sdcard"); Robolectric.setupContentProvider(PicassoProvider::class.java)
        val controller = if (intent == null) Robolectric.buildActivity(MainActivity::class.java) else Robolectric.buildActivity(MainActivity::class.java, intent)
        return controller.setup().get().also { idle() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Work runs on IO threads and posts back: the main looper is run until [done] holds. */
    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("condition not met")
    }

    private fun shelf(activity: MainActivity): BookshelfFragment {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment as BookshelfFragment
    }

    // Room refuses blocking queries on the main thread: the shelf is read from an IO thread.
    private fun books(): List<Book> = runBlocking(Dispatchers.IO) { app.bookRepository.bookDao.getActiveBooks() }

    private fun readerStartedFor(activity: Activity, bookId: String): Boolean {
        val started = shadowOf(activity).nextStartedActivity ?: return false
        return started.component?.className == ReaderActivity::class.java.name && started.getStringExtra("bookId") == bookId
    }

    @Test
    fun firstStartImportsTheBundledBookOntoTheShelf() {
        val activity = start()
        waitFor { books().any { it.source == BookSource.PRE_PACKAGED } }
        val bundled = books().single { it.source == BookSource.PRE_PACKAGED }
        assertEquals("Welcome to Your Bookshelf", bundled.title)
        assertFalse(app.get<PreferenceStore>().sharedPreferences.getBoolean("importBooks", true))
        waitFor { shelf(activity).viewModel.buildFeedItems().any { section -> section.books.any { it.identifier == bundled.identifier } } }
    }

    @Test
    fun aBookSentByAnotherAppIsImportedAndOpened() {
        val file = epub("sent.epub", "urn:test:sent", "Sent Letters", "Bo Sender")
        val activity = start(Intent(Intent.ACTION_VIEW, Uri.fromFile(file)))
        waitFor { books().any { it.title == "Sent Letters" } }
        val book = books().single { it.title == "Sent Letters" }
        waitFor { readerStartedFor(activity, book.identifier) }
    }

}
