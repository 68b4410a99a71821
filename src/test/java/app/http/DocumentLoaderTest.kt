/*
 * Runs DocumentLoader against an in-process NanoHTTPD server on a loopback port. The server starts
 * before each test and stops after it, and url builds addresses from the port it was given.
 * fetchDocument's result is loaded only by get(), where error statuses and non-text content types
 * surface as jsoup exceptions. A bad address fails in fetchDocument itself.
 */
package app.http

import fi.iki.elonen.NanoHTTPD
import org.jsoup.HttpStatusException
import org.jsoup.UnsupportedMimeTypeException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DocumentLoaderTest {
    /**
     * Port 0 lets the system choose a free port. Every path other than /page and /cover gets a
     * 404, which is how /missing fails.
     */
    private val server = object : NanoHTTPD("127.0.0.1", 0) {
        override fun serve(session: IHTTPSession): Response = when (session.uri) {
            "/page" -> newFixedLengthResponse(Response.Status.OK, "text/html", "<title>Shelf</title><p>Hi</p>")
            "/cover" -> newFixedLengthResponse(Response.Status.OK, "image/png", "png")
            else -> newFixedLengthResponse(Response.Status.NOT_FOUND, "text/html", "gone")
        }
    }

    @Before
    fun start() = server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true)

    @After
    fun stop() = server.stop()

    /**
     * listeningPort is known only once start has run, so addresses are built inside the tests
     * rather than as fields.
     */
    private fun url(path: String) = "http://127.0.0.1:${server.listeningPort}$path"

    @Test
    fun fetchedConnectionLoadsHtmlAndRejectsErrorStatusAndNonTextContent() {
        assertEquals("Shelf", DocumentLoader.fetchDocument(url("/page")).get().title())
        try {
            DocumentLoader.fetchDocument(url("/missing")).get()
            fail()
        } catch (e: HttpStatusException) {
            assertEquals(404, e.statusCode)
        }
        try {
            DocumentLoader.fetchDocument(url("/cover")).get()
            fail()
        } catch (e: UnsupportedMimeTypeException) {
            assertEquals("image/png", e.mimeType)
        }
    }

    @Test
    fun emptyOrMalformedUrlIsAnArgumentErrorAndHtmlParses() {
        // No get() is called here, so the expected IllegalArgumentException must come from
        // fetchDocument itself.
        for (bad in listOf("", "no scheme")) {
            try {
                DocumentLoader.fetchDocument(bad)
                fail(bad)
            } catch (expected: IllegalArgumentException) {
            }
        }
        assertEquals("Hi", DocumentLoader.parseDocument("<p>Hi</p>").select("p").text())
    }
}
