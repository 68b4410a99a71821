// Part of the Readium stand-in's streamer: reads an EPUB 2/3 (container.xml, OPF package, EPUB 3
// navigation document or EPUB 2 NCX) into a Publication.
package org.readium.r2.streamer.parser

import java.io.File
import org.jsoup.nodes.Element
import org.readium.r2.shared.publication.Contributor
import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.LocalizedString
import org.readium.r2.shared.publication.Manifest
import org.readium.r2.shared.publication.Metadata
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.util.mediatype.MediaType

internal object EpubParser {

    fun parse(file: File): Publication {
        val fetcher = ZipFetcher(file)
        try {
            return Publication(readManifest(fetcher, file.nameWithoutExtension), fetcher)
        } catch (e: Exception) {
            fetcher.close()
            throw e
        }
    }

    private fun readManifest(fetcher: ZipFetcher, fallbackTitle: String): Manifest {
        val container = parseXml(fetcher.read("/META-INF/container.xml") ?: throw Exception("No META-INF/container.xml"))
        val rootfiles = container.elementsNamed("rootfile")
        val opfPath = (rootfiles.firstOrNull { it.attr("media-type") == MediaType.OPF.string } ?: rootfiles.firstOrNull())
            ?.attr("full-path")?.takeIf { it.isNotEmpty() } ?: throw Exception("No rootfile in container.xml")
        val opfHref = resolveHref("/", opfPath)
        val opf = parseXml(fetcher.read(opfHref) ?: throw Exception("Missing package document $opfHref"))

        // Metadata.
        val uniqueId = opf.elementsNamed("package").firstOrNull()?.attr("unique-identifier").orEmpty()
        val identifiers = opf.elementsNamed("identifier")
        val identifier = (identifiers.firstOrNull { uniqueId.isNotEmpty() && it.id() == uniqueId } ?: identifiers.firstOrNull())
            ?.text()?.trim()?.takeIf { it.isNotEmpty() }
        val title = opf.elementsNamed("title").firstOrNull()?.text()?.trim()?.takeIf { it.isNotEmpty() } ?: fallbackTitle
        // Every creator becomes an author here, whereas Readium sorts creators by their role into
        // authors, translators, illustrators and so on.
        val authors = opf.elementsNamed("creator").map { it.text().trim() }.filter { it.isNotEmpty() }.map { Contributor(it) }
        val coverId = opf.elementsNamed("meta").firstOrNull { it.attr("name") == "cover" }?.attr("content")

        // Manifest items, by id.
        val items = LinkedHashMap<String, Link>()
        var navHref: String? = null
        var ncxHref: String? = null
        for (item in opf.elementsNamed("item")) {
            val href = item.attr("href").takeIf { it.isNotEmpty() }?.let { resolveHref(opfHref, it) } ?: continue
            val type = item.attr("media-type").takeIf { it.isNotEmpty() }
            val properties = item.attr("properties").split(' ').filter { it.isNotEmpty() }
            val rels = mutableSetOf<String>()
            if ("cover-image" in properties || (coverId != null && item.id() == coverId)) rels.add("cover")
            if ("nav" in properties) {
                rels.add("contents")
                navHref = href
            }
            if (type == MediaType.NCX.string) ncxHref = href
            items[item.id().ifEmpty { href }] = Link(href = href, type = type, rels = rels)
        }

        // Spine.
        val spine = opf.elementsNamed("spine").firstOrNull()
        spine?.attr("toc")?.let { items[it] }?.let { ncxHref = it.href }
        val readingOrder = opf.elementsNamed("itemref").mapNotNull { items[it.attr("idref")] }.distinct()
        val resources = items.values.filter { it !in readingOrder }

        // Navigation: the EPUB 3 nav document first, else the NCX.
        val navigation = navHref?.let { href -> fetcher.read(href)?.let { readNavDocument(it, href) } }
            ?: ncxHref?.let { href -> fetcher.read(href)?.let { readNcx(it, href) } }
            ?: emptyMap()

        // Keeps only identifier, title and authors, while Readium's parser also fills in
        // languages, publishers, subjects and more from the package.
        return Manifest(
            metadata = Metadata(
                identifier = identifier,
                localizedTitle = LocalizedString(title),
                authors = authors,
                conformsTo = setOf(Publication.Profile.EPUB)
            ),
            readingOrder = readingOrder,
            resources = resources,
            tableOfContents = navigation["toc"].orEmpty(),
            subcollections = navigation.filterKeys { it != "toc" }.filterValues { it.isNotEmpty() }
        )
    }

    /** The "toc", "pageList" and "landmarks" lists of an EPUB 3 navigation document. */
    private fun readNavDocument(bytes: ByteArray, navHref: String): Map<String, List<Link>> {
        val result = mutableMapOf<String, List<Link>>()
        for (nav in parseXml(bytes).elementsNamed("nav")) {
            val types = nav.attributes().filter { it.key.substringAfter(':') == "type" }.flatMap { it.value.split(' ') }
            // Only these three nav types are kept, while Readium also reads the lot, loi, loa and
            // lov lists into subcollections.
            val key = when {
                "toc" in types -> "toc"
                "page-list" in types -> "pageList"
                "landmarks" in types -> "landmarks"
                else -> continue
            }
            val list = nav.elementsNamed("ol").firstOrNull() ?: continue
            if (key !in result) result[key] = readNavList(list, navHref)
        }
        return result
    }

    /** The links of the `li` entries of an `ol`, with nested lists as children. */
    private fun readNavList(list: Element, navHref: String): List<Link> = list.childrenNamed("li").mapNotNull { item ->
        val first = item.children().firstOrNull() ?: return@mapNotNull null
        val title = if (first.localName == "ol") "" else first.text().replace(Regex("\\s+"), " ").trim()
        val href = first.attr("href").takeIf { first.localName == "a" && it.isNotBlank() }?.let { resolveHref(navHref, it) }
        val children = item.childrenNamed("ol").firstOrNull()?.let { readNavList(it, navHref) }.orEmpty()
        if (children.isNotEmpty() || (href != null && title.isNotEmpty())) {
            Link(href = href ?: "#", title = title, children = children)
        } else {
            null
        }
    }

    /** The "toc" (navMap) and "pageList" lists of an EPUB 2 NCX. */
    private fun readNcx(bytes: ByteArray, ncxHref: String): Map<String, List<Link>> {
        val ncx = parseXml(bytes)
        fun points(parent: Element, name: String): List<Link> = parent.childrenNamed(name).mapNotNull { point ->
            val title = point.childrenNamed("navLabel").firstOrNull()?.text()?.replace(Regex("\\s+"), " ")?.trim().orEmpty()
            val src = point.childrenNamed("content").firstOrNull()?.attr("src")?.takeIf { it.isNotBlank() }
            val children = points(point, name)
            if (children.isEmpty() && src == null) null
            else Link(href = src?.let { resolveHref(ncxHref, it) } ?: "#", title = title, children = children)
        }
        return mapOf(
            "toc" to (ncx.elementsNamed("navMap").firstOrNull()?.let { points(it, "navPoint") }.orEmpty()),
            "pageList" to (ncx.elementsNamed("pageList").firstOrNull()?.let { points(it, "pageTarget") }.orEmpty())
        )
    }
}
