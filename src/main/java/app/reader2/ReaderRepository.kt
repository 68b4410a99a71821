/*
 * Opens books for reading and keeps each opened book in an in-memory map keyed by book id. Opening
 * looks up the book record and makes sure its file is on disk, copying it from the app assets when
 * missing. It then parses the file with the streamer, rejects restricted publications, and
 * registers the publication with the local server under a fresh base URL. open wraps these
 * throwing steps so callers get a Result, and a second open of the same id returns early.
 */
package app.reader2

import android.app.Activity
import android.app.Application
import java.io.File
import java.net.URL
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.json.JSONObject
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.publication.asset.FileAsset
import org.readium.r2.shared.publication.services.isRestricted
import org.readium.r2.shared.publication.services.protectionError
import app.bookshelf.BookRepository
import app.bookimport.SyncConfig
import app.extensions.copyToFile
import app.core2.Result
import org.readium.r2.streamer.Streamer
import org.readium.r2.streamer.server.Server

class ReaderRepository(
    private val application: Application,
    private val streamer: Streamer,
    private val server: Server,
    private val bookRepository: BookRepository,
    syncConfig: SyncConfig
) {

    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * This is thrown as one shared instance when a restricted publication has no protection error
     * of its own.
     */
    class RestrictedPublicationException : Exception() {
        companion object {
            val instance: RestrictedPublicationException = RestrictedPublicationException()
        }
    }

    /**
     * Book ids already opened, each mapped to its publication, server base URL and saved position.
     */
    val openedBooks: MutableMap<String, OpenedBook> = mutableMapOf()

    suspend fun open(bookId: String, activity: Activity): Result<Unit, Exception> {
        return try {
            openThrowing(bookId = bookId, activity = activity)
            Result.Success(Unit)
        } catch (exception: Exception) {
            Result.Failure(exception)
        }
    }

    private suspend fun openThrowing(bookId: String, activity: Activity) {
        if (openedBooks.keys.contains(bookId)) {
            return
        }

        val book = bookRepository.bookDao.findFirstBookByIdentifier(bookId)
            ?: throw Exception("Cannot find book in database.")

        var bookFile = File(
            book.filePath
        )

        if (!bookFile.exists()) {
            // If the copy returns null, bookFile keeps the original path and the require below
            // throws, which open turns into a Failure.
            bookFile = application.assets.open(book.assetName).copyToFile(book.filePath) ?: bookFile
        }

        require(bookFile.exists())

        val asset = FileAsset(bookFile)
        val publication = streamer.open(
            asset = asset,
            allowUserInteraction = true,
            sender = activity
        ).getOrThrow()

        if (publication.isRestricted) {
            publication.protectionError?.let { throw it }
            throw RestrictedPublicationException.instance
        }

        // Saved progression is stored as JSON text, so a null progression leaves the starting
        // position null.
        val customPosition = book.progression?.let {
            Locator.fromJSON(JSONObject(it))
        }
        val fileAccessPath = File(application.filesDir.path + "/styles/UserProperties.json").path
        // The random UUID gives each opening its own path on the local server's port.
        val baseUrl = URL(
            Publication.localBaseUrlOf(
                "${UUID.randomUUID()}/",
                server.port
            )
        )

        server.addPublication(publication, File(fileAccessPath), baseUrl)

        openedBooks[bookId] = OpenedBook(bookId, publication, baseUrl, customPosition)
    }
}
