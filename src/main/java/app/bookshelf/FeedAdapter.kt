/*
 * Shows the bookshelf as titled sections, each holding its own nested RecyclerView of books. Every
 * bind creates a new BookAdapter for its section and picks a horizontal row or a grid from the
 * item's layout value. It then submits the section's books. The click callbacks given to this
 * adapter go unchanged to every inner BookAdapter.
 */
package app.bookshelf

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import `in`.ralmerio.ebookreader.model.Book
import `in`.ralmerio.ebookreader.model.BookshelfFeedItem
import `in`.ralmerio.ereader.R
import `in`.ralmerio.ereader.databinding.ItemBookshelfFeedBinding

internal class FeedAdapter(
    private val onBookClick: (Book) -> Unit,
    private val onBookLongClick: (book: Book) -> Unit,
) : ListAdapter<BookshelfFeedItem, FeedAdapter.FeedViewHolder>(FeedDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder {
        val binding = ItemBookshelfFeedBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return FeedViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FeedViewHolder, position: Int) {
        val feed = getItem(position)
        val binding = holder.binding
        binding.bookshelfFeedTitle.setText(feed.title)
        // Cards get a fixed width only for layout 0, the horizontal row; in the layout 1 grid they
        // fill their span.
        val bookAdapter = BookAdapter(onBookClick, onBookLongClick, feed.layout == 0)

        binding.bookshelfFeedBookList.apply {
            // A layout value other than 0 or 1 sets no layout manager here, so the recycled view
            // keeps whichever one it already had.
            when (feed.layout) {
                1 -> layoutManager = GridLayoutManager(
                    binding.root.context, binding.root.context.resources.getInteger(
                        R.integer.book_span_count
                    )
                )

                0 -> layoutManager = LinearLayoutManager(
                    binding.root.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            }
            adapter = bookAdapter
        }
        // The adapter is new on each bind, so this list is diffed against an empty list rather
        // than against the section's earlier books.
        bookAdapter.submitList(feed.books)
    }

    internal class FeedDiffCallback : DiffUtil.ItemCallback<BookshelfFeedItem>() {
        override fun areItemsTheSame(oldItem: BookshelfFeedItem, newItem: BookshelfFeedItem): Boolean {
            // The title is a string resource id, so === compares its value.
            return oldItem.title === newItem.title
        }

        override fun areContentsTheSame(oldItem: BookshelfFeedItem, newItem: BookshelfFeedItem): Boolean {
            // The books lists are compared with ==, so a change to any book in a section counts as
            // changed contents.
            return oldItem.title === newItem.title && oldItem.books == newItem.books
        }
    }

    internal inner class FeedViewHolder(val binding: ItemBookshelfFeedBinding) :
        RecyclerView.ViewHolder(binding.root)

}
