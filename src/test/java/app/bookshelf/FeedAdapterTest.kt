/*
 * Builds a FeedAdapter with a reading-now section and a collection section, and binds one holder
 * to each. It checks the title text of both, that the reading-now books lie in a horizontal row,
 * and that the collection books lie in a grid with the resource span count. It then binds a card
 * from the grid's inner BookAdapter and clicks it, checking that the open callback gets that book.
 */
package app.bookshelf

import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.test.core.app.ApplicationProvider
import com.squareup.picasso.Picasso
import `in`.ralmerio.ebookreader.model.Book
import `in`.ralmerio.ebookreader.model.BookSource
import `in`.ralmerio.ebookreader.model.BookshelfFeedItem
import `in`.ralmerio.ereader.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeedAdapterTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Only identifier and title are read in this test; the other fields just satisfy the
     * constructor.
     */
    private fun book(id: String) =
        Book(filePath = "/books/$id.epub", title = "Title $id", author = "Author $id", identifier = id, type = "application/epub+zip", assetName = "", source = BookSource.USER_IMPORTED)

    @Test
    fun sectionsShowTheirTitleTextAndReadingNowIsARowWhileOthersAreAGrid() {
        // Picasso's own content provider sets its context on a device; here the test builds it.
        try {
            // setSingletonInstance throws IllegalStateException once a singleton exists, as it can
            // after an earlier test in the same process, and the catch keeps that one.
            Picasso.setSingletonInstance(Picasso.Builder(context).build())
        } catch (alreadySet: IllegalStateException) {
        }
        val opened = ArrayList<Book>()
        // The first callback records each opened book for the final assertion; the second does
        // nothing here.
        val adapter = FeedAdapter({ opened.add(it) }, {})
        val parent = FrameLayout(context)
        adapter.submitList(listOf(BookshelfFeedItem(R.string.reading_now, listOf(book("a")), 0), BookshelfFeedItem(R.string.collection, listOf(book("b"), book("c")), 1)))

        // Both holders are made with view type 0, so the row and the grid differ only through the
        // position they are bound to.
        val row = adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, 0) }
        val grid = adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, 1) }

        assertEquals(context.getString(R.string.reading_now), row.binding.bookshelfFeedTitle.text.toString())
        assertEquals(context.getString(R.string.collection), grid.binding.bookshelfFeedTitle.text.toString())
        val rowManager = row.binding.bookshelfFeedBookList.layoutManager as LinearLayoutManager
        assertEquals(LinearLayoutManager.HORIZONTAL, rowManager.orientation)
        val gridManager = grid.binding.bookshelfFeedBookList.layoutManager as GridLayoutManager
        assertEquals(context.resources.getInteger(R.integer.book_span_count), gridManager.spanCount)

        // A book card shows its title, and a tap opens that book.
        val books = grid.binding.bookshelfFeedBookList.adapter as BookAdapter
        assertEquals(2, books.currentList.size)
        // Binding position 1 shows the second book of the collection, "c".
        val card = books.onCreateViewHolder(grid.binding.bookshelfFeedBookList, 0).also { books.onBindViewHolder(it, 1) }
        assertEquals("Title c", card.binding.bookshelfTitleText.text.toString())
        // performClick returns true only when a click listener is set, so this also proves the
        // card was wired.
        assertTrue(card.binding.root.performClick())
        assertEquals(listOf("c"), opened.map { it.identifier })
    }
}
