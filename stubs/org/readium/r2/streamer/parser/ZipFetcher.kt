// Part of the Readium stand-in's streamer: reads the resources of a publication from its zip file,
// and resolves hrefs inside it.
package org.readium.r2.streamer.parser

import java.io.ByteArrayInputStream
import java.io.File
import java.net.URLDecoder
import java.util.zip.ZipFile
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.parser.Parser
import org.readium.r2.shared.fetcher.Fetcher

internal class ZipFetcher(file: File) : Fetcher {
    private val zip = ZipFile(file)

    /** The hrefs ("/" + entry name) of the files in the zip, in name order. */
    val hrefs: List<String> =
        zip.entries().toList().filterNot { it.isDirectory }.map { "/" + it.name }.sorted()

    override fun read(href: String): ByteArray? {
        val entry = zip.getEntry(href.removePrefix("/")) ?: return null
        return zip.getInputStream(entry).use { it.readBytes() }
    }

    override fun close() {
        zip.close()
    }
}

/** [href] (relative, percent-encoded, maybe with a fragment) resolved against the resource [base]. */
internal fun resolveHref(base: String, href: String): String {
    val fragment = href.substringAfter('#', "")
    val rawPath = href.substringBefore('#')
    val path = try { URLDecoder.decode(rawPath.replace("+", "%2B"), "UTF-8") } catch (e: IllegalArgumentException) { rawPath }
    val joined = when {
        path.isEmpty() -> base.substringBefore('#')
        path.startsWith("/") -> path
        else -> base.substringBeforeLast('/', "") + "/" + path
    }
    val segments = ArrayList<String>()
    for (segment in joined.split('/')) {
        when (segment) {
            "", "." -> {}
            ".." -> if (segments.isNotEmpty()) segments.removeAt(segments.size - 1)
            else -> segments.add(segment)
        }
    }
    return "/" + segments.joinToString("/") + if (fragment.isNotEmpty()) "#$fragment" else ""
}

internal fun parseXml(bytes: ByteArray): Document =
    Jsoup.parse(ByteArrayInputStream(bytes), null, "", Parser.xmlParser())

/** The tag name without its namespace prefix. */
internal val Element.localName: String get() = tagName().substringAfter(':')

/** All descendants (and this element) whose local name is [name]. */
internal fun Element.elementsNamed(name: String): List<Element> = allElements.filter { it.localName == name }

/** The element children whose local name is [name]. */
internal fun Element.childrenNamed(name: String): List<Element> = children().filter { it.localName == name }
