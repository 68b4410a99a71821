package app.filetype

import android.content.ContentResolver
import android.net.Uri
import android.webkit.MimeTypeMap
import org.readium.r2.shared.util.mediatype.MediaType

/** Tells the media type of a file or content URI from its bytes, the name's extension helping. */
object FileTypeDetector {
    fun detect(uri: Uri, contentResolver: ContentResolver): MediaType? = try {
        val extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString()).ifEmpty { null }
            ?: contentResolver.getType(uri)?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
        MediaType.of(extension) { contentResolver.openInputStream(uri) ?: throw java.io.FileNotFoundException(uri.toString()) }
    } catch (e: Exception) {
        null
    }
}
