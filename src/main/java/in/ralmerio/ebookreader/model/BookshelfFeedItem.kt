package `in`.ralmerio.ebookreader.model

import androidx.annotation.StringRes

/**
 * One section of the bookshelf: its title, its books, and its layout (0 a horizontal row, 1 a
 * grid).
 */
data class BookshelfFeedItem(
    @StringRes val title: Int,
    val books: List<Book>,
    val layout: Int
)
