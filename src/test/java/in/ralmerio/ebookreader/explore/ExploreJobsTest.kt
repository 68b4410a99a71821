/*
 * Drives the explore screen through MainActivity under Robolectric, against a local NanoHTTPD
 * server that serves a catalogue page linking to one EPUB, and serves the EPUB itself. Each test
 * starts the main activity and reaches an ExploreBooksFragment, either from the shelf's search
 * header or by navigating straight to it with openExplore. It then acts on the fragment's WebView
 * through its Robolectric shadow, calling the client's shouldOverrideUrlLoading, onPageFinished or
 * onReceivedError by hand instead of letting real pages load. JUnit builds one instance per test,
 * so each test starts its own server when the class is built and stops it in stop.
 */
package `in`.ralmerio.ebookreader.explore

import `in`.ralmerio.ebookreader.TestApp.app
import `in`.ralmerio.ebookreader.TestApp.books
import `in`.ralmerio.ebookreader.TestApp.idle
import `in`.ralmerio.ebookreader.TestApp.shown
import `in`.ralmerio.ebookreader.TestApp.startMain
import `in`.ralmerio.ebookreader.TestApp.waitFor
import `in`.ralmerio.ebookreader.TestApp.writeEpub
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.widget.TextView
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import fi.iki.elonen.NanoHTTPD
import `in`.ralmerio.ebookreader.MainActivity
import `in`.ralmerio.ebookreader.bookshelf.BookshelfFragment
import `in`.ralmerio.ebookreader.model.BookSource
import `in`.ralmerio.ebookreader.reader.ReaderActivity
import `in`.ralmerio.ereader.BottomNavDirections
import `in`.ralmerio.ereader.R
import java.io.ByteArrayOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Explore from the app's start: reached from the shelf's search, a download onto the shelf, the error screen. */
@RunWith(RobolectricTestRunner::class)
class ExploreJobsTest {

    /**
     * The EPUB bytes are built once per instance for the server to hand out; the title written
     * here, Harbour Lights, is what the download test later looks for on the shelf.
     */
    private val epub = java.io.ByteArrayOutputStream().also { writeEpub(it, "urn:test:harbour", "Harbour Lights", "Di Catalogue") }.toByteArray()

    /**
     * Port 0 lets the system pick a free port, which url reads back through listeningPort; the
     * true passed to start runs the server's threads as daemons.
     */
    private val server = object : NanoHTTPD("127.0.0.1", 0) {
        // Routes on the path alone: the EPUB path gets a fixed-length epub+zip body, and every
        // other path gets the same catalogue HTML with a Download link to that EPUB, so both
        // catalogue pages the tests open serve it.
        override fun serve(session: IHTTPSession): Response = when (session.uri) {
            "/ebooks/1.epub" -> newFixedLengthResponse(Response.Status.OK, "application/epub+zip", epub.inputStream(), epub.size.toLong())
            else -> newFixedLengthResponse(Response.Status.OK, "text/html", "<a title=\"Download\" href=\"/ebooks/1.epub\">EPUB</a>")
        }
    }.apply { start(NanoHTTPD.SOCKET_READ_TIMEOUT, true) }

    /**
     * Runs after each test so the port bound by this instance's server is released.
     */
    @After
    fun stop() = server.stop()

    /**
     * Builds an address on the port actually bound, so callers pass only a path such as /ebooks/.
     */
    private fun url(path: String) = "http://127.0.0.1:${server.listeningPort}$path"

    /**
     * Navigates the bottom-nav controller to explore with page as its argument, then lets the main
     * looper run so the fragment is made; the cast fails if anything else ends up shown.
     */
    private fun openExplore(activity: MainActivity, page: String): ExploreBooksFragment {
        activity.navController.navigate(BottomNavDirections.goToExploreFragment(page))
        idle()
        return shown(activity)!! as ExploreBooksFragment
    }

    /**
     * The online-search header only appears once the shelf has a query, so the test waits for it
     * to show before clicking it.
     */
    @Test
    fun searchingOnlineFromTheShelfOpensExploreWithTheQuery() {
        val activity = startMain().get()
        val shelf = shown(activity)!! as BookshelfFragment
        shelf.onQueryTextChange("war & peace")
        waitFor { shelf.binding.searchOnlineHeader.visibility == View.VISIBLE }
        shelf.binding.searchOnlineHeaderButton.performClick()
        idle()
        assertEquals(R.id.navigation_explore, activity.navController.currentDestination?.id)
        val explore = shown(activity)!! as ExploreBooksFragment
        // The ampersand shows the query was encoded: left raw, getQueryParameter would stop at the
        // & and return "war " instead of the whole query.
        assertEquals("war & peace", Uri.parse(explore.navArgs.url).getQueryParameter("query"))
        // The WebView must have loaded exactly the url the destination received.
        assertEquals(explore.navArgs.url, shadowOf(explore.webView).lastLoadedUrl)
    }

    @Test
    fun aDownloadedCatalogueBookLandsOnTheShelfAndOpens() {
        val activity = startMain().get()
        val explore = openExplore(activity, url("/ebooks/"))
        // Returning true means the client handled the EPUB link itself rather than letting the
        // WebView navigate to it.
        assertTrue(shadowOf(explore.webView).webViewClient.shouldOverrideUrlLoading(explore.webView, url("/ebooks/1.epub")))

        // A ProgressDialog is itself an AlertDialog, so it is excluded: the wait ends only at the
        // dialog shown once the download is done, not at the one shown while it runs.
        waitFor { ShadowDialog.getLatestDialog().let { it is android.app.AlertDialog && it !is android.app.ProgressDialog && it.isShowing } }
        // single() also fails if the book landed on the shelf twice.
        val book = books().single { it.title == "Harbour Lights" }
        assertEquals(BookSource.DOWNLOADED_FROM_EXPLORE, book.source)
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Each started intent is checked as it comes until one targets ReaderActivity with this
        // book's identifier in the bookId extra.
        waitFor {
            val started = shadowOf(activity).nextStartedActivity
            started?.component?.className == ReaderActivity::class.java.name && started.getStringExtra("bookId") == book.identifier
        }
        // Opening the book leaves the nav controller back on the bookshelf rather than on explore.
        assertEquals(R.id.navigation_bookshelf, activity.navController.currentDestination?.id)
    }

    /** The WebView reports its failure to load [page]. */
    private fun failToLoad(explore: ExploreBooksFragment, page: String) {
        // Marked as a main-frame GET with no redirect, gesture or headers, so it stands for the
        // page itself and not one of its resources.
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(page)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // A host lookup failure with a disconnected-network description.
        val error = object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_INTERNET_DISCONNECTED"
        }
        // Called straight on the client, as the WebView would call it when the load fails.
        shadowOf(explore.webView).webViewClient.onReceivedError(explore.webView, request, error)
    }

    @Test
    fun withoutANetworkTheErrorScreenShowsAndRetryReloads() {
        val activity = startMain().get()
        val page = url("/ebooks/")
        val explore = openExplore(activity, page)
        // With no active network info, the error screen is expected to show the no-internet title
        // asserted below.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // The WebView reports its failure to load the start page.
        failToLoad(explore, page)
        val errorContainer = explore.requireView().findViewById<View>(R.id.error_container)
        assertEquals(View.VISIBLE, errorContainer.visibility)
        assertEquals(View.GONE, explore.webView.visibility)
        assertEquals(app.getString(R.string.no_internet_title), explore.requireView().findViewById<TextView>(R.id.error_title).text.toString())

        // Loading about:blank first means the last loaded URL can only equal page again if the
        // retry button reloaded it.
        explore.webView.loadUrl("about:blank")
        // Retry must hide the error container, show the WebView again and reload the page that
        // failed.
        explore.requireView().findViewById<View>(R.id.error_action_button).performClick()
        assertEquals(View.GONE, errorContainer.visibility)
        assertEquals(View.VISIBLE, explore.webView.visibility)
        assertEquals(page, shadowOf(explore.webView).lastLoadedUrl)
    }

    @Test
    fun aPageThatEndsLoadingAfterExploreIsCoveredIsPassedOver() {
        val activity = startMain().get()
        val page = url("/ebooks/")
        val explore = openExplore(activity, page)
        // A second catalogue page covers the first, whose view goes while it stays on the back stack.
        openExplore(activity, url("/ebooks/?page=2"))
        // The first fragment still has a context but no view, which is the state the late
        // callbacks below arrive in; its webView field is still reachable.
        assertTrue(explore.context != null && explore.view == null)
        // Nothing is asserted afterwards: the test passes as long as neither callback throws on a
        // fragment whose view is gone.
        shadowOf(explore.webView).webViewClient.onPageFinished(explore.webView, page)
        failToLoad(explore, page)
    }

}
