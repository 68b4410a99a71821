/*
 * Builds a two-page CBZ in the cache directory, each page a 2x2 PNG, and opens it in
 * ReaderActivity with the comic-book media type. It checks that the title is the file name without
 * its extension, that the image navigator shows the first page, and that going forward stores a
 * progression naming the second page.
 */
package `in`.ralmerio.ebookreader.reader

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.test.core.app.ActivityScenario
import app.reader2.ImageReaderFragment
import `in`.ralmerio.ebookreader.TestApp
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.readium.r2.navigator.image.ImageNavigatorFragment
import org.robolectric.RobolectricTestRunner

/** A CBZ (a zip of images) opened as the shelf opens a book: the image reader shows it page by page. */
@RunWith(RobolectricTestRunner::class)
class ComicReaderTest {
    private val app get() = TestApp.app

    @After
    fun tearDown() = app.server.stop()

    @Test
    fun aComicBookOpensInTheImageReaderAndKeepsItsPage() {
        // p1 comes before p2 both in entry order and by name, so going forward from the first page
        // must reach p2.
        val cbz = File(app.cacheDir, "comic.cbz")
        ZipOutputStream(cbz.outputStream()).use { zip ->
            for (name in listOf("p1.png", "p2.png")) {
                zip.putNextEntry(ZipEntry(name))
                Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, zip)
                zip.closeEntry()
            }
        }
        ActivityScenario.launch<ReaderActivity>(TestApp.openBook(cbz, "urn:test:comic", "application/vnd.comicbook+zip")).use { scenario ->
            scenario.onActivity { activity ->
                assertEquals("comic", activity.title)
                val navigator = (activity.readerFragment as ImageReaderFragment).navigator as ImageNavigatorFragment
                // The first page counts as shown once the navigator's ImageView has a drawable.
                TestApp.waitFor { (navigator.requireView() as ImageView).drawable != null }
                // goForward returns true only if there is a next page to move to.
                assertTrue(navigator.goForward())
                // single() requires this comic to be the only book on the shelf; the saved
                // progression must name the second page's href.
                TestApp.waitFor { TestApp.books().single().progression.orEmpty().contains("/p2.png") }
            }
        }
    }
}
