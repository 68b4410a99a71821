// Stand-in for Readium's FileAsset (readium-shared 2.x): a publication file on disk and its media
// type, given or read from the content.
package org.readium.r2.shared.publication.asset

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.readium.r2.shared.util.mediatype.MediaType

class FileAsset(val file: File, private val knownMediaType: MediaType? = null) {

    val name: String get() = file.name

    @Volatile
    private var sniffed: MediaType? = null

    suspend fun mediaType(): MediaType = knownMediaType ?: sniffed
        ?: withContext(Dispatchers.IO) { MediaType.ofFile(file) }.also { sniffed = it }

    override fun toString(): String = "FileAsset(${file.path})"
}
