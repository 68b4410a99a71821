/*
 * Shows the search results of the activity's shared reader view model in a plain white
 * RecyclerView. onViewCreated collects the model's paging flow into the adapter's
 * PagingDataPresenter. collectLatest drops an older PagingData as soon as a newer one arrives, and
 * every presenter event redraws the list. Each row shows a result's title and its match in
 * context, and a tap hands that locator to the parent ReaderFragment. The search is cleared in the
 * model's scope rather than the fragment's, so the clearing still runs while the fragment goes
 * away.
 */
package search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.outline.textRowHolder
import `in`.ralmerio.ebookreader.reader.ReaderFragment
import `in`.ralmerio.ebookreader.reader.ReaderViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.readium.r2.shared.publication.Locator

/** The matches of the search in the book, loaded page by page as the list scrolls; a tap goes there. */
class SearchFragment : Fragment() {

    /**
     * The model comes from the activity's provider, so it is the same ReaderViewModel the reader
     * uses; lazy because requireActivity throws before the fragment is attached.
     */
    private val model: ReaderViewModel by lazy { ViewModelProvider(requireActivity()).get(ReaderViewModel::class.java) }

    private val adapter = ResultAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SearchFragment.adapter
            setBackgroundColor(android.graphics.Color.WHITE)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view lifecycle scope stops the collection when the view is destroyed, so no page is
        // pushed into a RecyclerView that no longer exists.
        viewLifecycleOwner.lifecycleScope.launch {
            model.searchResultsPaging.collectLatest { adapter.presenter.collectFrom(it) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closing the results ends the search and clears its marks in the book.
        model.viewModelScope.launch { model.clearSearch() }
    }

    inner class ResultAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val presenter = object : PagingDataPresenter<Locator>(Dispatchers.Main) {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<Locator>) {
                // Every event, whatever its kind, redraws all rows, so getItemCount and binding
                // always read the presenter's current snapshot.
                notifyDataSetChanged()
            }
        }

        override fun getItemCount(): Int = presenter.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = textRowHolder(parent)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Reading an item through the presenter also tells Paging how far the list has
            // scrolled, which is what triggers the next load. A null placeholder leaves the row as
            // it was. For example, title "Two" with before "a ", highlight "b" and after " c"
            // gives "Two" and "…a b c…" on two lines, and a null title leaves only the second
            // line.
            val locator = presenter[position] ?: return
            (holder.itemView as TextView).text = listOfNotNull(locator.title, "…${locator.text.before.orEmpty()}${locator.text.highlight.orEmpty()}${locator.text.after.orEmpty()}…").joinToString("\n")
            // Outside a ReaderFragment the cast gives null and the tap does nothing.
            holder.itemView.setOnClickListener { (parentFragment as? ReaderFragment)?.go(locator) }
        }
    }
}
