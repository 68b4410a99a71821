/*
 * Saves a small PNG copy of a publication's cover under a covers folder in baseDir, named after
 * fileName.
 */
package app.bookimport

import android.graphics.Bitmap
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.publication.services.cover
import java.io.File
import java.io.FileOutputStream

suspend fun storeCoverImage(baseDir: String, fileName: String, publication: Publication) {
    // baseDir is joined by plain concatenation, so it must end with a separator. For example,
    // "/data/books/" gives "/data/books/covers/".
    val destinationDirectory = File("""${baseDir}covers/""")
    if (! destinationDirectory.exists()) {
        destinationDirectory.mkdirs()
    }
    val destinationFile = File("""${baseDir}covers/$fileName.png""")
    val cover = publication.cover()
    // Stretched to exactly 120 by 200 whatever the source aspect ratio, with filtering on.
    val scaledCover = cover?.let {
        Bitmap.createScaledBitmap(
            it,
            120,
            200,
            true
        )
    }
    // The stream opens even when there is no cover, so an empty file is left in that case.
    val fos = FileOutputStream(destinationFile)
    // PNG is lossless, so the quality value 80 has no effect.
    scaledCover?.compress(Bitmap.CompressFormat.PNG, 80, fos)
    fos.flush()
    fos.close()
}
