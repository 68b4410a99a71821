// Stand-in for Readium's publication services (readium-shared 2.x): content protection (this
// stand-in opens no protected books, so none is restricted) and the cover.
package org.readium.r2.shared.publication.services

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.Publication

val Publication.isRestricted: Boolean get() = protectionError != null

val Publication.protectionError: Exception? get() = null

/** The link of the cover: the resource marked "cover", else the first image of the reading order. */
val Publication.coverLink: Link?
    get() = (links + resources + readingOrder).firstOrNull { "cover" in it.rels }
        ?: readingOrder.firstOrNull { it.type?.startsWith("image/") == true }

/** The cover decoded as a bitmap, or null when the publication has none. */
suspend fun Publication.cover(): Bitmap? = withContext(Dispatchers.IO) {
    val bytes = coverLink?.let { read(it.href) } ?: return@withContext null
    BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}
