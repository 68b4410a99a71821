package app.bookimport

import org.readium.r2.shared.util.mediatype.MediaType

/** The book formats the shelf imports: by file name and by media type. */
class BookStorage {
    val bookFormats: Collection<String> get() = supportedTypes

    companion object {
        val supportedExtensions: List<String> = listOf(".epub", ".cbz")
        val supportedTypes: Set<String> = setOf(MediaType.EPUB.toString(), MediaType.CBZ.toString())
    }
}
