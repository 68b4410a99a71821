package `in`.ralmerio.ebookreader

import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.squareup.picasso.PicassoProvider
import `in`.ralmerio.ebookreader.bookshelf.BookshelfFragment
import `in`.ralmerio.ebookreader.model.Book
import `in`.ralmerio.ebookreader.reader.ReaderActivity
import `in`.ralmerio.ebookreader.reader.ReaderContract
import `in`.ralmerio.ereader.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.io.OutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** What the job tests share: the books they write, the app's start, the main looper. */
object TestApp {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    /** A two-chapter EPUB 3 (with a page list) with the given identity, written to [out]. */
    fun writeEpub(out: OutputStream, id: String, title: String = "Moby Dick", author: String = "Herman Melville") {
        fun xhtml(head: String, body: String) =
            """<?xml version="1.0" encoding="UTF-8"?><html xmlns="http://www.w3.org/1999/xhtml"><head><title>$head</title></head><body>$body</body></html>"""
        ZipOutputStream(out).use { zip ->
            fun put(name: String, text: String) { zip.putNextEntry(ZipEntry(name)); zip.write(text.toByteArray()); zip.closeEntry() }
            put("mimetype", "application/epub+zip")
            put("META-INF/container.xml", """<?xml version="1.0"?><container version="1.0" xmlns="urn:oasis:names:tc:opendocument:xmlns:container"><rootfiles><rootfile full-path="OEBPS/content.opf" media-type="application/oebps-package+xml"/></rootfiles></container>""")
            put("OEBPS/content.opf", """<?xml version="1.0"?><package xmlns="http://www.idpf.org/2007/opf" version="3.0" unique-identifier="id"><metadata xmlns:dc="http://purl.org/dc/elements/1.1/"><dc:identifier id="id">$id</dc:identifier><dc:title>$title</dc:title><dc:creator>$author</dc:creator><dc:language>en</dc:language></metadata><manifest><item id="nav" href="nav.xhtml" media-type="application/xhtml+xml" properties="nav"/><item id="ch1" href="ch1.xhtml" media-type="application/xhtml+xml"/><item id="ch2" href="ch2.xhtml" media-type="application/xhtml+xml"/></manifest><spine><itemref idref="ch1"/><itemref idref="ch2"/></spine></package>""")
            put("OEBPS/nav.xhtml", xhtml("Contents", """<nav xmlns:epub="http://www.idpf.org/2007/ops" epub:type="toc"><ol><li><a href="ch1.xhtml">Loomings</a></li><li><a href="ch2.xhtml">The Carpet-Bag</a></li></ol></nav><nav epub:type="page-list"><ol><li><a href="ch2.xhtml#pg2">2</a></li></ol></nav>"""))
            put("OEBPS/ch1.xhtml", xhtml("Loomings", "<p>Call me Ishmael. A whale, and then another Whale.</p>"))
            put("OEBPS/ch2.xhtml", xhtml("The Carpet-Bag", "<p id=\"pg2\">I stuffed a shirt or two into my old carpet-bag and thought of the whale.</p>"))
        }
    }

    /** The same EPUB as a file named [name] in the cache. */
    fun epub(name: String, id: String, title: String = "Moby Dick", author: String = "Herman Melville"): File =
        File(app.cacheDir, name).also { writeEpub(it.outputStream(), id, title, author) }

    /** Puts [file] on the shelf as book [id], opens it as the shelf does (ReaderRepository.open) and gives the reader's intent. */
    fun openBook(file: File, id: String, type: String = "application/epub+zip"): Intent {
        app.initializeModules()
        runBlocking {
            app.bookRepository.bookDao.insertBookList(listOf(Book(filePath = file.path, title = file.nameWithoutExtension, identifier = id, type = type, assetName = file.name)))
            check(app.readerRepository.open(id, Robolectric.buildActivity(ComponentActivity::class.java).setup().get()).isSuccess)
        }
        return ReaderContract().createIntent(app, ReaderContract.Arguments(id))
    }

    /** Starts MainActivity as the launcher does, with the device's shared storage and Picasso's provider. */
    fun startMain(intent: android.content.Intent? = null): ActivityController<MainActivity> {
        // Android installs the manifest's content providers at process start; Robolectric does not.
        ShadowEnvironment.addExternalDir("sdcard"); Robolectric.setupContentProvider(PicassoProvider::class.java)
        val controller = if (intent == null) Robolectric.buildActivity(MainActivity::class.java) else Robolectric.buildActivity(MainActivity::class.java, intent)
        return controller.setup().also { idle() }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Work runs on IO threads and posts back: the main looper is run until [done] holds. */
    fun waitFor(tries: Int = 200, done: () -> Boolean) {
        repeat(tries) {
            idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("condition not met")
    }

    /**
     * The reader's start (for [bookId], when given) among the activities [activity] started, after
     * running the main looper; others, such as the start's notification-permission request, are passed over.
     */
    fun readerStarted(activity: android.app.Activity, bookId: String? = null): android.content.Intent? {
        idle()
        while (true) {
            val started = shadowOf(activity).nextStartedActivity ?: return null
            if (started.component?.className == `in`.ralmerio.ebookreader.reader.ReaderActivity::class.java.name &&
                (bookId == null || started.getStringExtra("bookId") == bookId)) return started
        }
    }

    /** Taps the shelf's card [title] and starts the reader it asks for: the request, and the reader. */
    fun openFromShelf(main: MainActivity, title: String, bookId: String): Pair<Intent, ReaderActivity> {
        card(main, title).performClick()
        var started: Intent? = null
        waitFor { readerStarted(main, bookId)?.also { started = it } != null }
        return started!! to Robolectric.buildActivity(ReaderActivity::class.java, started).setup().get().also { idle() }
    }

    /** The shelf's card showing [title], once the screen draws it. */
    fun card(activity: android.app.Activity, title: String): android.view.View {
        fun find(v: android.view.View): android.view.View? = if (v is android.widget.TextView && v.text.toString() == title && v.isShown) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        waitFor { find(activity.window.decorView) != null }
        var v = find(activity.window.decorView)!!
        while (!v.isLongClickable) v = v.parent as android.view.View
        return v
    }

    /** Chooses the bottom navigation's tab [id]; returns its list (More's rows, Other apps' grid). */
    fun tab(activity: MainActivity, id: Int): androidx.recyclerview.widget.RecyclerView {
        activity.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.nav_view).selectedItemId = id
        idle()
        val view = shown(activity)!!.requireView()
        return view as? androidx.recyclerview.widget.RecyclerView ?: view.findViewById(R.id.more_items_list)
    }

    fun click(list: androidx.recyclerview.widget.RecyclerView, row: Int) {
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        idle()
    }

    /** The screen the bottom navigation shows. */
    fun shown(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment

    fun shelf(activity: MainActivity) = shown(activity) as BookshelfFragment

    // Room refuses blocking queries on the main thread: the shelf is read from an IO thread.
    fun books(): List<Book> = runBlocking(Dispatchers.IO) { app.bookRepository.bookDao.getActiveBooks() }
}
