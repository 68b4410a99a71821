/*
 * Serves a fixed 10,000-byte book from a local NanoHTTPD on a free port and checks Downloader
 * against it. A URL download stores the exact bytes as a new file in the folder each time, a 404
 * gives null and a malformed URL throws. The progress collector emits rising percents up to 100
 * and then the file, or a single error for a 404. A file Uri is copied, and a missing one gives
 * null.
 */
package app.download

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import fi.iki.elonen.NanoHTTPD
import java.io.File
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DownloaderTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * A repeating 0 to 250 byte pattern, so a shifted or truncated copy fails the byte comparison.
     */
    private val book = ByteArray(10_000) { (it % 251).toByte() }

    /**
     * Port 0 lets the system pick a free port, which url reads back through listeningPort.
     */
    private val server = object : NanoHTTPD("127.0.0.1", 0) {
        // Only /book.epub exists, sent with a fixed length so the download knows the total; every
        // other path gets a 404.
        override fun serve(session: IHTTPSession): Response = when (session.uri) {
            "/book.epub" -> newFixedLengthResponse(Response.Status.OK, "application/epub+zip", book.inputStream(), book.size.toLong())
            else -> newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "gone")
        }
    }

    private val downloader = Downloader(ApplicationProvider.getApplicationContext())

    private val dir get() = tmp.root.path + "/"

    /**
     * The second argument runs the server threads as daemons, so they never keep the test JVM
     * alive.
     */
    @Before
    fun start() = server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true)

    @After
    fun stop() = server.stop()

    private fun url(path: String) = "http://127.0.0.1:${server.listeningPort}$path"

    @Test
    fun urlDownloadStoresTheBytesUnderAFreshNameAndAFailedOneGivesNull() = runBlocking {
        val first = downloader.downloadUrl(url("/book.epub"), dir)!!
        val second = downloader.downloadUrl(url("/book.epub"), dir)!!
        assertArrayEquals(book, first.readBytes())
        assertEquals(tmp.root, first.parentFile)
        // Two downloads of the same URL land in different files.
        assertNotEquals(first, second)

        // A 404 gives null, but a string that is not a URL throws MalformedURLException instead.
        assertNull(downloader.downloadUrl(url("/missing.epub"), dir))
        try {
            downloader.downloadUrl("not a url", dir)
            fail()
        } catch (expected: java.net.MalformedURLException) {
        }
    }

    @Test
    fun progressIsReportedInPercentOfTheKnownLengthThenTheFile() = runBlocking {
        val results = ArrayList<Downloader.DownloadResult>()
        DownloadProgressCollector(url("/book.epub"), downloader, dir).collect(FlowCollector { results.add(it) })

        val percents = results.filterIsInstance<Downloader.DownloadProgress>().map { it.percent }
        assertTrue(percents.isNotEmpty())
        // A list equal to its sorted self shows that the percents never go down.
        assertEquals(percents.sorted(), percents)
        assertEquals(100L, percents.last())
        val success = results.last() as Downloader.DownloadSuccess
        assertArrayEquals(book, success.file.readBytes())

        val failed = ArrayList<Downloader.DownloadResult>()
        DownloadProgressCollector(url("/missing.epub"), downloader, dir).collect(FlowCollector { failed.add(it) })
        // A 404 gives only the error, with no progress before it.
        assertTrue(failed.single() is Downloader.DownloadError)
    }

    @Test
    fun contentUriIsCopiedAndAMissingOneGivesNull() = runBlocking {
        val source = File(tmp.root, "shared.epub").apply { writeBytes(book) }
        // A file Uri stands in for shared content, and the copy keeps its bytes.
        assertArrayEquals(book, downloader.downloadUri(Uri.fromFile(source), dir)!!.readBytes())
        assertNull(downloader.downloadUri(Uri.fromFile(File(tmp.root, "none.epub")), dir))
    }
}
