/*
 * Opens a test EPUB in ReaderActivity through ActivityScenario and drives the reader fragment's
 * settings dialog, its text-selection actions and its search. Robolectric's WebViews render
 * nothing, so page waits until the pager's current R2EpubPageFragment holds the wanted href and
 * then sends onPageFinished itself. Checks read the JavaScript the reader evaluated on the page,
 * and the selection test answers that script's callback by hand. The settings test launches a
 * second time to show the choices outlast the first opening.
 */
package `in`.ralmerio.ebookreader.reader

import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.CompoundButton
import androidx.test.core.app.ActivityScenario
import `in`.ralmerio.ebookreader.TestApp
import `in`.ralmerio.ereader.R
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.readium.r2.navigator.R2BasicWebView
import org.readium.r2.navigator.epub.EpubNavigatorFragment
import org.readium.r2.navigator.pager.R2EpubPageFragment
import org.readium.r2.navigator.pager.R2PagerAdapter
import org.readium.r2.shared.publication.Locator
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

/** The reader's settings panel and selection actions on the test EPUB, opened as the shelf opens it. */
@RunWith(RobolectricTestRunner::class)
class ReaderPanelsTest {
    private val app get() = TestApp.app
    /**
     * Used both to write the EPUB and to open it, so the intent and the stored book agree.
     */
    private val id = "urn:test:panels"

    @After
    fun tearDown() = app.server.stop()

    /**
     * lazy, so the EPUB is written and the intent built on first use, and both launches in one
     * test reuse the same intent.
     */
    private val intent by lazy { TestApp.openBook(TestApp.epub("panels.epub", id), id) }

    private fun launch() = ActivityScenario.launch<ReaderActivity>(intent)

    /** The web view of the page shown, once the pager has made it and it has loaded [href]. */
    private fun page(activity: ReaderActivity, href: String = "/OEBPS/ch1.xhtml"): R2BasicWebView {
        // The EPUB navigator's resource pager holds one fragment per resource; the current one is
        // the page on screen.
        val adapter = (activity.readerFragment!!.navigator as EpubNavigatorFragment).resourcePager.adapter as R2PagerAdapter
        TestApp.waitFor { (adapter.getCurrentFragment() as? R2EpubPageFragment)?.takeIf { it.href == href }?.webView != null }
        // onPageFinished is sent with the URL the shadow last loaded, standing in for the real
        // load so later checks see what the reader does once a page has loaded.
        return (adapter.getCurrentFragment() as R2EpubPageFragment).webView!!.also { shadowOf(it).webViewClient.onPageFinished(it, shadowOf(it).lastLoadedUrl) }
    }

    /**
     * Night mode is read from evaluated script that sets a black background, and scroll mode from
     * the web view's own flag; both must hold on the given page.
     */
    private fun assertNightAndScrolling(page: R2BasicWebView) =
        TestApp.waitFor { shadowOf(page).lastEvaluatedJavascript.orEmpty().contains("background-color:#000000") && page.scrollMode }

    @Test
    fun settingsReachThePagesAndStayForTheNextPageAndTheNextOpening() {
        launch().use { scenario ->
            scenario.onActivity { activity ->
                val page = page(activity)
                // Opens the settings panel the same way the toolbar item would.
                activity.readerFragment!!.onOptionsItemSelected(RoboMenuItem(R.id.settings))
                val panel = ShadowDialog.getLatestDialog()
                panel.findViewById<CompoundButton>(R.id.appearance_night).performClick()
                // The night switch reaches the already-shown page at once as script, and the pager
                // behind the pages turns black too.
                assertTrue(shadowOf(page).lastEvaluatedJavascript.contains("background-color:#000000"))
                val pager = (activity.readerFragment!!.navigator as EpubNavigatorFragment).resourcePager
                assertEquals(Color.BLACK, (pager.background as ColorDrawable).color)
                panel.findViewById<CompoundButton>(R.id.scroll_mode).performClick()
                assertTrue(page.scrollMode)
                panel.dismiss()

                // Chapter 2 gets a new page fragment, which must come up with night and scrolling
                // already applied.
                activity.readerFragment!!.go(Locator(href = "/OEBPS/ch2.xhtml", type = "application/xhtml+xml"))
                assertNightAndScrolling(page(activity, "/OEBPS/ch2.xhtml"))
            }
        }
        // A fresh activity on the same book must show the same settings on its first page.
        launch().use { scenario -> scenario.onActivity { assertNightAndScrolling(page(it)) } }
    }

    @Test
    fun selectionActionsCopyShareAndDefineTheSelectedText() {
        launch().use { scenario ->
            scenario.onActivity { activity ->
                val page = page(activity)
                // The page shows the reader's selection menu instead of the one it is asked for.
                val mode = page.startActionMode(object : ActionMode.Callback {
                    // Every method declines, so any items the returned mode shows come from the
                    // reader rather than from this callback.
                    override fun onCreateActionMode(mode: ActionMode, menu: Menu) = false
                    override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false
                    override fun onActionItemClicked(mode: ActionMode, item: MenuItem) = false
                    override fun onDestroyActionMode(mode: ActionMode) {}
                })!!
                // Each action runs in two steps: clicking the item has the reader ask the page for
                // the selection by script, then the test answers that script's callback. The
                // answer is a JSON object quoted once more as a JSON string, the form
                // evaluateJavascript hands back for a string result.
                fun act(item: Int) {
                    assertTrue(mode.menu.findItem(item).isVisible)
                    activity.readerFragment!!.actionModeCallback.onActionItemClicked(mode, mode.menu.findItem(item))
                    TestApp.idle()
                    // The page answers the selection script with the selected text.
                    shadowOf(page).lastEvaluatedJavascriptCallback.onReceiveValue(JSONObject.quote(JSONObject().put("text", "whale").toString()))
                    TestApp.idle()
                }
                act(R.id.copy)
                // Copy puts the selected word on the system clipboard.
                assertEquals("whale", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
                act(R.id.share)
                val share = shadowOf(activity).nextStartedActivity
                // Share goes through a chooser, so the text is on the intent wrapped in
                // EXTRA_INTENT.
                assertEquals(Intent.ACTION_CHOOSER, share.action)
                assertEquals("whale", share.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT))
                act(R.id.dictionary)
                // Define opens a web search for define: followed by the selected word.
                assertEquals("https://www.google.com/search?q=define:whale", shadowOf(activity).nextStartedActivity.dataString)
            }
        }
    }

    @Test
    fun aTappedSearchResultShowsItsPageAndClosesTheSearch() {
        launch().use { scenario ->
            scenario.onActivity { activity ->
                val reader = activity.readerFragment!!
                page(activity)
                // Submitting "carpet" shows a child fragment tagged search whose view is a
                // RecyclerView of results; the test waits for its first row to bind.
                reader.searchItem!!.expandActionView()
                reader.searchView.setQuery("carpet", true)
                TestApp.waitFor { (reader.childFragmentManager.findFragmentByTag("search")?.view as? RecyclerView)?.findViewHolderForAdapterPosition(0) != null }
                (reader.childFragmentManager.findFragmentByTag("search")!!.view as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
                TestApp.idle()
                // Tapping a result must remove the search fragment, collapse the search item, show
                // the navigator again and move to chapter 2.
                assertNull(reader.childFragmentManager.findFragmentByTag("search"))
                assertFalse(reader.searchItem!!.isActionViewExpanded)
                assertTrue(reader.navigatorFragment.isVisible)
                page(activity, "/OEBPS/ch2.xhtml")
            }
        }
    }
}
