/*
 * Supplies the pager with a new search paging source each time it asks, and each source gets its
 * own listener on the view model.
 */
package `in`.ralmerio.ebookreader.reader

import androidx.paging.PagingSource
import org.readium.r2.shared.publication.Locator
import search.SearchPagingSource

class PagingSourceFactoryLambda(private val viewModel: ReaderViewModel) : () -> PagingSource<Unit, Locator> {
    override fun invoke(): PagingSource<Unit, Locator> {
        return SearchPagingSource(listener = viewModel.PagingSourceListener())
    }
}
