/*
 * Feeds search matches to Paging through one Unit key, so each load just asks the listener for its
 * next batch, in the listener's order. A failure becomes an error page, and a null collection ends
 * the list.
 */
package search

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.core2.Result
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.LocatorCollection
import org.readium.r2.shared.publication.services.search.SearchException

/** The pages of a search in the book: each load asks the listener for the next matches. */
class SearchPagingSource(private val listener: Listener) : PagingSource<Unit, Locator>() {

    interface Listener {
        suspend fun next(): Result<LocatorCollection?, SearchException>
    }

    /**
     * Every load uses the same Unit key, which Paging accepts only when key reuse is declared.
     */
    override val keyReuseSupported: Boolean = true

    override fun getRefreshKey(state: PagingState<Unit, Locator>): Unit? = null

    override suspend fun load(params: LoadParams<Unit>): LoadResult<Unit, Locator> {
        val result = listener.next()
        val exception = result.exceptionOrNull()
        if (exception != null) return LoadResult.Error(exception)
        // A null collection gives an empty last page with no next key, so Paging stops asking.
        val locators = result.getOrNull()?.locators ?: return LoadResult.Page(emptyList(), prevKey = null, nextKey = null)
        // Any non-null collection, even an empty one, asks for another page.
        return LoadResult.Page(locators, prevKey = null, nextKey = Unit)
    }
}
