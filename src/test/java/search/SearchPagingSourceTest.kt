/*
 * Tests `SearchPagingSource` by feeding its listener a supplied `next` lambda and calling `load`
 * directly. `page()` runs one `Append` load with key `Unit` and a load size of 20. The first test
 * writes an EPUB, opens it with Readium's `Streamer`, searches it for "whale" and reads pages
 * until the end. The second returns a failure from `next` and expects an error page instead of an
 * exception.
 */
package search

import `in`.ralmerio.ebookreader.TestApp
import androidx.paging.PagingSource
import androidx.test.core.app.ApplicationProvider
import app.core2.Result
import android.app.Application
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.readium.r2.shared.publication.LocatorCollection
import org.readium.r2.shared.publication.asset.FileAsset
import org.readium.r2.shared.publication.services.search.SearchException
import org.readium.r2.shared.publication.services.search.SearchIterator
import org.readium.r2.shared.publication.services.search.search
import org.readium.r2.streamer.Streamer
import org.robolectric.RobolectricTestRunner

/** The pages of a search in the book: one per resource with matches, then the end; a failure is an error page. */
@RunWith(RobolectricTestRunner::class)
class SearchPagingSourceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun sourceOver(next: suspend () -> Result<LocatorCollection?, SearchException>) =
        SearchPagingSource(object : SearchPagingSource.Listener {
            override suspend fun next() = next()
        })

    /**
     * The source is keyed by `Unit`, so every load is an append with the same key; placeholders
     * are off.
     */
    private fun SearchPagingSource.page(): PagingSource.LoadResult<Unit, org.readium.r2.shared.publication.Locator> =
        runBlocking { load(PagingSource.LoadParams.Append(Unit, 20, false)) }

    @Test
    fun pagesFollowTheResourcesWithMatchesThenEnd() {
        // `TestApp.writeEpub` writes the book whose chapter text holds the matches.
        val file = File(app.filesDir, "moby.epub").also { TestApp.writeEpub(it.outputStream(), "moby") }
        val publication = runBlocking { Streamer(app).open(FileAsset(file), allowUserInteraction = false).getOrThrow() }
        val iterator: SearchIterator = runBlocking { publication.search("whale").getOrThrow() }
        val source = sourceOver { iterator.next() }

        val first = source.page() as PagingSource.LoadResult.Page
        // Both hits on the first page come from the same chapter resource.
        assertEquals(listOf("/OEBPS/ch1.xhtml", "/OEBPS/ch1.xhtml"), first.data.map { it.href })
        // A `Unit` next key means paging continues.
        assertEquals(Unit, first.nextKey)
        val second = source.page() as PagingSource.LoadResult.Page
        // Rebuilds each match from the last four characters of its preceding text plus the
        // highlighted word.
        assertEquals(listOf("the whale"), second.data.map { it.text.before!!.takeLast(4) + it.text.highlight })
        val end = source.page() as PagingSource.LoadResult.Page
        // An empty page with a null next key tells paging the search is over.
        assertTrue(end.data.isEmpty())
        assertNull(end.nextKey)
    }

    @Test
    fun aFailedSearchStepIsAnErrorPage() {
        val source = sourceOver { Result.Failure(SearchException("Search failed")) }
        val error = source.page() as PagingSource.LoadResult.Error
        // The failure's message is carried into the error page's throwable.
        assertEquals("Search failed", error.throwable.message)
    }
}
