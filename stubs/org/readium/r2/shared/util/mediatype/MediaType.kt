// Stand-in for Readium's MediaType (readium-shared 2.x): the media types of the book formats this
// app reads, told apart by content (zip entries, magic bytes) with the file extension as a hint.
package org.readium.r2.shared.util.mediatype

import java.io.File
import java.io.InputStream
import java.util.zip.ZipInputStream

/**
 * Equality compares the string exactly, so "TEXT/HTML" differs from HTML here, unlike Readium,
 * which lowercases type and subtype.
 */
data class MediaType(val string: String, val fileExtension: String? = null) {

    /**
     * Counts only these three types, whereas Readium's isZip also counts any type with a +zip
     * suffix.
     */
    val isZip: Boolean get() = this == ZIP || this == EPUB || this == CBZ

    override fun toString(): String = string

    companion object {
        val BINARY = MediaType("application/octet-stream")
        val ZIP = MediaType("application/zip", "zip")
        val EPUB = MediaType("application/epub+zip", "epub")
        val CBZ = MediaType("application/vnd.comicbook+zip", "cbz")
        val PDF = MediaType("application/pdf", "pdf")
        val HTML = MediaType("text/html", "html")
        val XHTML = MediaType("application/xhtml+xml", "xhtml")
        val CSS = MediaType("text/css", "css")
        val JAVASCRIPT = MediaType("text/javascript", "js")
        val NCX = MediaType("application/x-dtbncx+xml", "ncx")
        val OPF = MediaType("application/oebps-package+xml", "opf")
        val XML = MediaType("application/xml", "xml")
        val SVG = MediaType("image/svg+xml", "svg")
        val JPEG = MediaType("image/jpeg", "jpg")
        val PNG = MediaType("image/png", "png")
        val GIF = MediaType("image/gif", "gif")
        val WEBP = MediaType("image/webp", "webp")
        val BMP = MediaType("image/bmp", "bmp")

        private val BY_EXTENSION = mapOf(
            "zip" to ZIP, "epub" to EPUB, "cbz" to CBZ, "pdf" to PDF, "html" to HTML, "htm" to HTML,
            "xhtml" to XHTML, "css" to CSS, "js" to JAVASCRIPT, "ncx" to NCX, "opf" to OPF,
            "xml" to XML, "svg" to SVG, "jpg" to JPEG, "jpeg" to JPEG, "png" to PNG, "gif" to GIF,
            "webp" to WEBP, "bmp" to BMP
        )

        fun ofExtension(extension: String?): MediaType? = extension?.lowercase()?.let { BY_EXTENSION[it] }

        /** The type of [file] read from its content; [BINARY] when nothing matches. */
        fun ofFile(file: File): MediaType =
            if (!file.isFile) BINARY else of(file.extension) { file.inputStream() }

        /**
         * The type of the content [open] gives. A zip is an EPUB when it has a `mimetype` entry saying
         * so or an OPF container, a CBZ when all its files are images, else a plain zip.
         */
        fun of(extension: String? = null, open: () -> InputStream): MediaType {
            val head = open().use { it.readUpTo(12) }
            fun starts(vararg bytes: Int) = head.size >= bytes.size && bytes.indices.all { head[it] == bytes[it].toByte() }
            // Content decides first here, and the extension only settles unmatched content, while
            // Readium first sniffs from the extension alone.
            return when {
                starts(0x50, 0x4B, 0x03, 0x04) -> open().use { sniffZip(it) }
                starts(0x25, 0x50, 0x44, 0x46, 0x2D) -> PDF
                starts(0x89, 0x50, 0x4E, 0x47) -> PNG
                starts(0xFF, 0xD8, 0xFF) -> JPEG
                starts(0x47, 0x49, 0x46, 0x38) -> GIF
                starts(0x42, 0x4D) -> BMP
                head.size >= 12 && String(head, 0, 4) == "RIFF" && String(head, 8, 4) == "WEBP" -> WEBP
                else -> ofExtension(extension)?.takeUnless { it.isZip || it == PDF } ?: BINARY
            }
        }

        private fun sniffZip(stream: InputStream): MediaType {
            var files = 0
            var images = 0
            ZipInputStream(stream).use { zip ->
                while (true) {
                    val entry = zip.nextEntry ?: break
                    val name = entry.name
                    if (name == "mimetype" && String(zip.readUpTo(64)).trim() == EPUB.string) return EPUB
                    // Readium's sniffer checks only the mimetype entry, but here a container.xml
                    // alone also gives EPUB.
                    if (name == "META-INF/container.xml") return EPUB
                    if (entry.isDirectory || name.substringAfterLast('/').startsWith(".") || name.startsWith("__MACOSX/")) continue
                    files++
                    if (ofExtension(name.substringAfterLast('.', ""))?.string?.startsWith("image/") == true) images++
                    else if (!name.endsWith(".xml") && !name.endsWith(".txt")) return ZIP
                }
            }
            return if (images > 0) CBZ else ZIP
        }
    }
}

private fun InputStream.readUpTo(count: Int): ByteArray {
    val buffer = ByteArray(count)
    var length = 0
    while (length < count) {
        val read = read(buffer, length, count - length)
        if (read < 0) break
        length += read
    }
    return buffer.copyOf(length)
}
