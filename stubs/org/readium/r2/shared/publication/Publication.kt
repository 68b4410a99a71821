// Stand-in for Readium's Publication model (readium-shared 2.x): Publication, Manifest, Metadata,
// LocalizedString and Contributor, with only the members this app calls.
package org.readium.r2.shared.publication

import org.readium.r2.shared.fetcher.Fetcher

data class LocalizedString(val string: String) {
    override fun toString(): String = string
}

data class Contributor(val name: String) {
    override fun toString(): String = name
}

data class Metadata(
    val identifier: String? = null,
    val localizedTitle: LocalizedString,
    val authors: List<Contributor> = emptyList(),
    val conformsTo: Set<Publication.Profile> = emptySet()
) {
    val title: String get() = localizedTitle.string
}

data class Manifest(
    val metadata: Metadata,
    val links: List<Link> = emptyList(),
    val readingOrder: List<Link> = emptyList(),
    val resources: List<Link> = emptyList(),
    val tableOfContents: List<Link> = emptyList(),
    /** Other link lists by role, such as "pageList", "landmarks" or "images". */
    val subcollections: Map<String, List<Link>> = emptyMap()
)

class Publication(
    val manifest: Manifest,
    val fetcher: Fetcher = Fetcher.EMPTY
) {
    enum class Profile { EPUB, DIVINA, AUDIOBOOK, PDF }

    val metadata: Metadata get() = manifest.metadata
    val links: List<Link> get() = manifest.links
    val readingOrder: List<Link> get() = manifest.readingOrder
    val resources: List<Link> get() = manifest.resources
    val tableOfContents: List<Link> get() = manifest.tableOfContents

    fun conformsTo(profile: Profile): Boolean = profile in metadata.conformsTo

    /** The link of the reading order or resources whose href is [href], fragment ignored. */
    fun linkWithHref(href: String): Link? {
        val path = href.substringBefore('#')
        return readingOrder.firstWithHref(path) ?: resources.firstWithHref(path) ?: links.firstWithHref(path)
    }

    /** The bytes of the resource at [href], fragment ignored. */
    fun read(href: String): ByteArray? = fetcher.read(href.substringBefore('#'))

    fun close() {
        fetcher.close()
    }

    companion object {
        /** The URL under which the local server serves the publication stored as [filename]. */
        fun localBaseUrlOf(filename: String, port: Int): String {
            val name = filename.split('/').joinToString("/") { java.net.URLEncoder.encode(it, "UTF-8").replace("+", "%20") }
            return "http://127.0.0.1:$port/$name"
        }
    }
}
