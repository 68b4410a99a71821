package `in`.ralmerio.ebookreader.bookshelf

/** The shelf's sort orders (setSortingOrder picks the queries for each). */
enum class BookSort {
    SORTED_BY_TITLE,
    SORTED_BY_AUTHOR,
    SORTED_BY_AUTHOR_DESC,
    SORTED_BY_LAST_READ,
    SORTED_BY_PUBLICATION_DATE
}
