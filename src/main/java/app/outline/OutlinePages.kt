/*
 * Builds the outline's pages on one shared list fragment: each subclass supplies rows and turns a
 * row into a Locator, and a tap posts that locator as a fragment result under OutlineContract's
 * keys. The activity's ReaderViewModel supplies the publication, book ID and DAO the pages read.
 * Link pages flatten nested links with a depth for indenting; bookmarks and highlights observe the
 * database and redraw on each emission.
 */
package app.outline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.click.TaggedClickListener
import `in`.ralmerio.ebookreader.model.Bookmark
import `in`.ralmerio.ebookreader.reader.ReaderViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.firstWithHref
import org.readium.r2.shared.publication.Locator

/** A page of the outline: a list whose picked row is sent to the outline as a locator. */
abstract class OutlineListFragment<T> : Fragment() {

    /**
     * Activity-scoped, so every page shares the reader's view model; lazy because requireActivity
     * fails before the fragment is attached.
     */
    protected val model: ReaderViewModel by lazy { ViewModelProvider(requireActivity()).get(ReaderViewModel::class.java) }

    protected val adapter = RowAdapter()

    abstract fun label(item: T): String

    abstract fun locatorOf(item: T): Locator

    open fun onLongClick(item: T) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@OutlineListFragment.adapter
        }

    /**
     * notifyDataSetChanged rebinds every row on each call, with no diffing.
     */
    fun show(items: List<T>) {
        adapter.items = items
        adapter.notifyDataSetChanged()
    }

    open fun clickListenerOf(item: T): View.OnClickListener = View.OnClickListener { pick(item) }

    /**
     * Whoever listens for requestKeyActivityResult gets the locator under resultKeyLocator.
     */
    protected fun pick(item: T) {
        setFragmentResult(OutlineContract.requestKeyActivityResult, bundleOf(OutlineContract.resultKeyLocator to locatorOf(item)))
    }

    inner class RowAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<T> = emptyList()

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = textRowHolder(parent)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            (holder.itemView as TextView).text = label(item)
            holder.itemView.setOnClickListener(clickListenerOf(item))
            // Returning true consumes the long press, so the click does not also fire.
            holder.itemView.setOnLongClickListener { onLongClick(item); true }
        }
    }
}

/** The links of a list of the publication (contents, page list, landmarks), nested ones indented. */
class LinkListFragment : OutlineListFragment<Pair<Int, Link>>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        @Suppress("DEPRECATION")
        val links = requireArguments().getParcelableArrayList<Link>(LINKS).orEmpty()
        show(flatten(links, 0))
    }

    /**
     * Pre-order: each link precedes its children, which get level + 1. A chapter with two sections
     * gives (0, chapter), (1, section), (1, section).
     */
    private fun flatten(links: List<Link>, level: Int): List<Pair<Int, Link>> =
        links.flatMap { listOf(level to it) + flatten(it.children, level + 1) }

    /**
     * Four spaces per level; a link without a title shows its href.
     */
    override fun label(item: Pair<Int, Link>): String = "    ".repeat(item.first) + (item.second.title ?: item.second.href)

    /**
     * The link's resource, with its type and its title in the contents, and the part after '#' as
     * the locator's fragment.
     */
    override fun locatorOf(item: Pair<Int, Link>): Locator {
        val link = item.second
        val publication = model.publication
        // For href "ch1.xhtml#sec2" the locator gets href "ch1.xhtml" and fragment "sec2"; without
        // '#', the fragment list is empty.
        val href = link.href.substringBefore('#')
        // With no type on the link, the reading-order entry of the same href supplies it, else an
        // empty string.
        return Locator(href = href, type = link.type ?: publication.readingOrder.firstWithHref(href)?.type ?: "",
            title = publication.tableOfContents.firstWithHref(href)?.title ?: link.title,
            locations = Locator.Locations(fragments = listOfNotNull(link.href.substringAfter('#', "").ifEmpty { null })))
    }

    companion object {
        private const val LINKS = "links"

        /**
         * Links travel in the arguments as an ArrayList, so they are still there when the fragment
         * is re-created.
         */
        fun newInstance(links: List<Link>): LinkListFragment =
            LinkListFragment().apply { arguments = bundleOf(LINKS to ArrayList(links)) }
    }
}

/** The bookmarks of the book; a long press deletes one. */
class BookmarksFragment : OutlineListFragment<Bookmark>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        model.bookRepository.bookDao.getBookmarksForBook(model.bookId).observe(viewLifecycleOwner) { show(it) }
    }

    override fun label(item: Bookmark): String {
        // Progression is a fraction: 0.456 shows as 46%, and a missing one as 0%.
        val progression = locatorOf(item).locations.progression ?: 0.0
        return "${item.resourceTitle.ifEmpty { item.resourceHref }} (${Math.round(progression * 100)}%)"
    }

    /**
     * Rebuilt from JSON strings stored on the bookmark; JSONObject throws on malformed text, and
     * label calls this too.
     */
    override fun locatorOf(item: Bookmark): Locator = Locator(
        href = item.resourceHref,
        type = item.resourceType,
        title = item.resourceTitle,
        locations = Locator.Locations.fromJSON(JSONObject(item.location)),
        text = Locator.Text.fromJSON(JSONObject(item.locatorText))
    )

    override fun onLongClick(item: Bookmark) {
        // A bookmark with a null id is not deleted; the delete runs on IO in the view model's
        // scope, not this page's.
        item.id?.let { id -> model.viewModelScope.launch(Dispatchers.IO) { model.deleteBookmark(id) } }
    }
}

/** The highlights and notes of the book. */
class HighlightsFragment : OutlineListFragment<`in`.ralmerio.ebookreader.model.Highlight>(), OutlineDialog {

    /**
     * Exposed through OutlineDialog so TaggedClickListener can report a tapped highlight, which is
     * then picked like any row.
     */
    override val onHighlightSelected: (`in`.ralmerio.ebookreader.model.Highlight) -> Unit = { pick(it) }

    override fun clickListenerOf(item: `in`.ralmerio.ebookreader.model.Highlight): View.OnClickListener =
        TaggedClickListener(1, this, item)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        model.bookRepository.bookDao.getHighlightsFlow(model.bookId).asLiveData().observe(viewLifecycleOwner) { show(it) }
    }

    /**
     * The highlighted text, plus the annotation on a second line when it is not empty.
     */
    override fun label(item: `in`.ralmerio.ebookreader.model.Highlight): String =
        listOfNotNull(item.text.highlight, item.annotation.takeIf { it.isNotEmpty() }).joinToString("\n")

    override fun locatorOf(item: `in`.ralmerio.ebookreader.model.Highlight): Locator = item.locator
}

/** A list row of one padded, full-width line of text (the outline's pages and the search results). */
internal fun textRowHolder(parent: ViewGroup): RecyclerView.ViewHolder {
    val view = TextView(parent.context).apply {
        // 16 dp in pixels: at density 2.0 that is 32 px on every side.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    return object : RecyclerView.ViewHolder(view) {}
}
