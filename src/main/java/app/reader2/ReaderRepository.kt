package app.reader2

import android.app.Activity
import android.app.Application
import java.io.File
import java.net.URL
import java.net.URLDecoder
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.publication.asset.FileAsset
import org.readium.r2.shared.publication.services.isRestricted
import org.readium.r2.shared.publication.services.protectionError
import app.bookshelf.BookRepository
import app.bookimport.SyncConfig
import app.extensions.copyToFile

/**
 * Opens books once per id and registers their resources with the server before recording them in
 * openedBooks.
 */
class ReaderRepository(
    private val application: Application,
    private val bookImporter: uj.j_2,
    private val server: dk.e_2,
    private val annotationRepository: BookRepository,
    syncConfig: SyncConfig
) {

    private val scope: CoroutineScope = CoroutineScope(rg.n_2.a().plus(rg.v0_2.b))

    class RestrictedPublicationException : Exception() {
        companion object {
            val instance: RestrictedPublicationException = RestrictedPublicationException()
        }
    }

    private val openedBooks: MutableMap<String, OpenedBook> = mutableMapOf()

    /**
     * Wraps openThrowing so every exception comes back as the failure result instead of being
     * thrown.
     */
    suspend fun open2(bookId: String, activity: Activity): nj.f_2<Unit, Exception> {
        return try {
            openThrowing(bookId = bookId, activity = activity)
            nj.f_2.c_2(Unit)
        } catch (exception: Exception) {
            nj.f_2.a_2.a(exception)
        }
    }

    private suspend fun openThrowing(bookId: String, activity: Activity) {
        // Already opened ids return early, so server handlers are registered only on the first
        // open.
        if (openedBooks.keys.contains(bookId)) {
            return
        }

        val book = annotationRepository.bookDao.findFirstBookByIdentifier(bookId)
            ?: throw Exception("Cannot find book in database.")

        var bookFile = File(
            book.filePath
        )

        // A missing file is restored by copying the bundled asset to the recorded path.
        if (!bookFile.exists()) {
            bookFile = application.assets.open(book.assetName).copyToFile(book.filePath)
        }

        require(bookFile.exists())

        val asset = FileAsset(bookFile)
        val publication = bookImporter.d(
            asset = asset,
            fallbackTitle = true,
            activity = activity
        ).c()

        // Restricted publications fail with their protection error when one exists, otherwise with
        // the shared exception instance.
        if (publication.isRestricted) {
            publication.protectionError?.let { throw it }
            throw RestrictedPublicationException.instance
        }

        val customPosition = book.progression?.let {
            Locator.fromJSON(JSONObject(it))
        }
        val fileAccessPath = File(application.filesDir.path + "/styles/UserProperties.json").path
        // A random UUID gives each opening its own base path on the server.
        val baseUrl = URL(
            Publication.localBaseUrlOf(
                "${UUID.randomUUID()}/",
                server.m
            )
        )

        val resourceHandlersMap = dk.f_2(
            publication,
            server.o,
            fileAccessPath,
            server.x
        )

        // Falls back to the raw path if decoding fails.
        val publicationBaseUrlPath = try {
            URLDecoder.decode(baseUrl.path, "UTF-8")
        } catch (iex: Exception) {
            baseUrl.path
        }

        server.h(
            ek.e_2::class.java,
            "${server.q}$publicationBaseUrlPath",
            resourceHandlersMap
        )

        server.h(
            ek.e_2::class.java,
            "${server.p}$publicationBaseUrlPath",
            resourceHandlersMap
        )

        server.h(
            ek.f_2::class.java,
            "${server.r}$publicationBaseUrlPath",
            resourceHandlersMap
        )

        server.h(
            ek.b_2::class.java,
            server.v,
            server.y
        )

        server.h(
            ek.i_2::class.java,
            server.t,
            server.w
        )

        server.h(
            ek.i_2::class.java,
            server.s,
            server.w
        )

        server.h(
            ek.d_2::class.java,
            server.u,
            server.z
        )

        // Recorded last, so a failure in any earlier step leaves the id unopened and a later call
        // retries.
        openedBooks[bookId] = OpenedBook(bookId, publication, baseUrl, customPosition)
    }
}
