// Stand-in for Readium's Fetcher (readium-shared 2.x): where a publication reads its resources from.
// Only what the stand-in's streamer, search, server and navigator need.
package org.readium.r2.shared.fetcher

fun interface Fetcher {
    /** The bytes of the resource at [href] (an absolute path such as "/OEBPS/ch1.xhtml"), or null. */
    fun read(href: String): ByteArray?

    fun close() {}

    companion object {
        val EMPTY = Fetcher { null }
    }
}
