/*
 * Starts a submitted query's search on the reader's view model in its coroutine scope, then clears
 * the search field's focus. Text changes are ignored.
 */
package app.reader2

import `in`.ralmerio.ebookreader.reader.ReaderFragment
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class SearchQueryListener(
    private val owner: ReaderFragment
): SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String): Boolean {
        val viewModel = owner.viewModel
        viewModel.viewModelScope.launch { viewModel.search(query) }
        owner.searchView.clearFocus()
        // Returning false lets the SearchView carry out its default submit handling.
        return false
    }

    override fun onQueryTextChange(s: String): Boolean {
        return false
    }
}
