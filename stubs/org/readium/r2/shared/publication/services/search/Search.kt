// Stand-in for Readium's search service (readium-shared 2.x): walks the HTML resources of the
// reading order as plain text and returns the matches of one resource per page, as locators with the
// text before, the match and the text after.
package org.readium.r2.shared.publication.services.search

import app.core2.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.LocatorCollection
import org.readium.r2.shared.publication.Publication

class SearchException(message: String, cause: Throwable? = null) : Exception(message, cause)

/**
 * Has no resultCount, unlike Readium's SearchIterator, which can report the number of matches
 * found so far.
 */
interface SearchIterator {
    /** The matches of the next resource that has any, or null when the publication is done. */
    suspend fun next(): Result<LocatorCollection?, SearchException>

    fun close() {}
}

/** Starts a case-insensitive search for [query]; fails for a blank query or a book without text. */
suspend fun Publication.search(query: String): Result<SearchIterator, SearchException> {
    if (query.isBlank()) return Result.Failure(SearchException("The query is empty"))
    if (readingOrder.none { it.isHtml }) return Result.Failure(SearchException("The publication has no text to search"))
    return Result.Success(TextSearchIterator(this, query))
}

private val Link.isHtml: Boolean
    get() = type?.let { it == "text/html" || it == "application/xhtml+xml" }
        ?: href.substringBefore('#').substringAfterLast('.').lowercase().let { it == "html" || it == "htm" || it == "xhtml" }

private class TextSearchIterator(private val publication: Publication, private val query: String) : SearchIterator {
    private var index = 0

    override suspend fun next(): Result<LocatorCollection?, SearchException> = withContext(Dispatchers.IO) {
        try {
            val readingOrder = publication.readingOrder
            while (index < readingOrder.size) {
                val resourceIndex = index++
                val link = readingOrder[resourceIndex]
                if (!link.isHtml) continue
                val bytes = publication.read(link.href) ?: continue
                val locators = find(link, resourceIndex, Jsoup.parse(String(bytes, Charsets.UTF_8)).text())
                if (locators.isNotEmpty()) return@withContext Result.Success<LocatorCollection?, SearchException>(LocatorCollection(locators))
            }
            Result.Success<LocatorCollection?, SearchException>(null)
        } catch (e: Exception) {
            Result.Failure<LocatorCollection?, SearchException>(SearchException("Search failed", e))
        }
    }

    private fun find(link: Link, resourceIndex: Int, text: String): List<Locator> {
        val title = titleOf(link.href, publication.tableOfContents) ?: link.title
        val count = publication.readingOrder.size
        val locators = ArrayList<Locator>()
        // Matching always ignores case and takes no options here, whereas Readium's search accepts
        // options such as case or diacritic sensitivity.
        var start = text.indexOf(query, 0, ignoreCase = true)
        while (start >= 0) {
            val end = start + query.length
            val progression = start.toDouble() / text.length
            locators.add(
                Locator(
                    href = link.href,
                    type = link.type ?: "application/xhtml+xml",
                    title = title,
                    locations = Locator.Locations(
                        progression = progression,
                        totalProgression = (resourceIndex + progression) / count
                    ),
                    text = Locator.Text(
                        before = text.substring(maxOf(0, start - CONTEXT), start),
                        highlight = text.substring(start, end),
                        after = text.substring(end, minOf(text.length, end + CONTEXT))
                    )
                )
            )
            start = text.indexOf(query, end, ignoreCase = true)
        }
        return locators
    }

    private fun titleOf(href: String, links: List<Link>): String? {
        for (link in links) {
            if (link.href.substringBefore('#') == href) return link.title
            titleOf(href, link.children)?.let { return it }
        }
        return null
    }

    companion object {
        const val CONTEXT = 50
    }
}
