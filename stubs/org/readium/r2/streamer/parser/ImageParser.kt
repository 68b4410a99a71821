// Part of the Readium stand-in's streamer: reads a zip/CBZ of images into a publication whose
// reading order is its images in name order.
package org.readium.r2.streamer.parser

import java.io.File
import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.LocalizedString
import org.readium.r2.shared.publication.Manifest
import org.readium.r2.shared.publication.Metadata
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.util.mediatype.MediaType

internal object ImageParser {

    fun parse(file: File): Publication {
        val fetcher = ZipFetcher(file)
        val images = fetcher.hrefs
            .filterNot { it.startsWith("/__MACOSX/") || it.substringAfterLast('/').startsWith(".") }
            .mapNotNull { href ->
                MediaType.ofExtension(href.substringAfterLast('.', ""))
                    ?.takeIf { it.string.startsWith("image/") }
                    ?.let { Link(href = href, type = it.string) }
            }
        if (images.isEmpty()) {
            fetcher.close()
            throw Exception("No images in ${file.name}")
        }
        // No image gets the cover rel here, whereas Readium's image parser marks the first one as
        // the cover.
        val manifest = Manifest(
            metadata = Metadata(
                localizedTitle = LocalizedString(file.nameWithoutExtension),
                conformsTo = setOf(Publication.Profile.DIVINA)
            ),
            readingOrder = images
        )
        return Publication(manifest, fetcher)
    }
}
