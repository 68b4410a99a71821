// Stand-in for Readium's Streamer (readium-streamer 2.x): opens an EPUB or a zip/CBZ of images
// (no DRM, no PDF) into a Publication.
package org.readium.r2.streamer

import android.content.Context
import app.core2.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.publication.asset.FileAsset
import org.readium.r2.shared.util.mediatype.MediaType
import org.readium.r2.streamer.parser.EpubParser
import org.readium.r2.streamer.parser.ImageParser

class Streamer(private val context: Context) {

    /** Opens [asset]; a file of another format, or one that cannot be read, gives a failure. */
    suspend fun open(
        asset: FileAsset,
        credentials: String? = null,
        allowUserInteraction: Boolean,
        sender: Any? = null
    ): Result<Publication, Exception> = withContext(Dispatchers.IO) {
        try {
            val publication = when (asset.mediaType()) {
                MediaType.EPUB -> EpubParser.parse(asset.file)
                MediaType.CBZ, MediaType.ZIP -> ImageParser.parse(asset.file)
                else -> throw Exception("Unsupported format: ${asset.file.name}")
            }
            Result.Success<Publication, Exception>(publication)
        } catch (e: Exception) {
            Result.Failure<Publication, Exception>(e)
        }
    }
}
