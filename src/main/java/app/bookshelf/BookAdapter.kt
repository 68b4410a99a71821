/*
 * Binds Book items into cover cards for a RecyclerView, and ListAdapter diffs each submitted list
 * through BookDiffCallback. Each bind sizes the card, fills the title and optional subtext, loads
 * the cover with Picasso, and attaches click handlers. A long click goes through
 * BookLongClickListener, which calls back into this adapter's public onBookLongClick.
 */
package app.bookshelf

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.setMargins
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.utils.ViewClickListener
import com.squareup.picasso.Picasso
import `in`.ralmerio.ebookreader.model.Book
import `in`.ralmerio.ereader.R
import `in`.ralmerio.ereader.databinding.ItemRecycleBookBinding

internal class BookAdapter(
    private val onBookClick: (Book) -> Unit,
    val onBookLongClick: (Book) -> Unit,
    private val fixedWidth: Boolean,
) : ListAdapter<Book, BookAdapter.BookViewHolder>(BookDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookViewHolder {
        val binding = ItemRecycleBookBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BookViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BookViewHolder, position: Int) {
        val book = getItem(position)
        val binding = holder.binding

        val root = binding.root
        // When fixedWidth is false the card width is MATCH_PARENT, and the height always comes
        // from book_height.
        val width =
            if (fixedWidth) root.context.resources.getDimension(R.dimen.book_width).toInt() else ViewGroup.LayoutParams.MATCH_PARENT
        val height = root.context.resources.getDimension(R.dimen.book_height).toInt()
        val params = FrameLayout.LayoutParams(width, height)

        // The same 4dp margin goes on all four sides, converted to pixels for the display density;
        // at density 2.0 that is 8px.
        params.setMargins(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                4f,
                root.context.resources.displayMetrics
            ).toInt()
        )

        binding.card.layoutParams = params

        binding.bookshelfTitleText.text = book.title


        // When subText() returns null the subtext view is set to GONE so it takes no space;
        // otherwise it is shown.
        book.subText()?.let {
            binding.subtext.text = book.subText()
            binding.subtext.visibility = View.VISIBLE
        } ?: run {
            binding.subtext.visibility = View.GONE
        }


        // The placeholder drawable shows until Picasso has loaded the cover file, and no callback
        // is passed.
        book.coverImageFile(root.context).let {
            val creator = Picasso.get().load(it)
            creator.placeholder(R.drawable.bokcover)
            creator.into(
                binding.bookshelfCoverImage,
                null
            )

        }

        // Both listeners are set again on every bind because holders are reused for other books.
        root.setOnClickListener(ViewClickListener { onBookClick(book) })
        root.setOnLongClickListener(BookLongClickListener(this, book))
    }

    internal class BookDiffCallback : DiffUtil.ItemCallback<Book>() {
        /**
         * Items match by identifier, and contents match only when title, filePath, author and
         * identifier are all equal.
         */
        override fun areItemsTheSame(oldItem: Book, newItem: Book): Boolean {
            return oldItem.identifier == newItem.identifier
        }

        override fun areContentsTheSame(oldItem: Book, newItem: Book): Boolean {
            return oldItem.title == newItem.title && oldItem.filePath == newItem.filePath && oldItem.author == newItem.author && oldItem.identifier == newItem.identifier
        }
    }

    internal inner class BookViewHolder(val binding: ItemRecycleBookBinding) :
        RecyclerView.ViewHolder(binding.root)
}
