/*
 * Imports a user-picked publication and opens it in the reader. The flow goes: a null URI is
 * logged as a cancelled import; otherwise ImportStarted is posted, the media type is checked when
 * an activity is present, the content is copied into the app directory and then handed to the book
 * importer. Every outcome the UI sees arrives as a navigation event posted on the view model, and
 * the call must run in a coroutine because it suspends.
 */
package `in`.ralmerio.ebookreader.bookshelf

import android.app.Activity
import android.net.Uri
import app.bookimport.FileToImport
import config.DebugFlags
import app.extensions.copyUriToFile
import app.filetype.FileTypeDetector
import `in`.ralmerio.ebookreader.model.BookSource
import logging.AppLogger

class ImportPublicationCoroutine(
    private val uri: Uri?,
    private val viewModel: BookshelfViewModel,
    private val activity: Activity?
) {

    suspend fun importPublication() {
        val inputUri = uri

        if (inputUri == null) {
            viewModel.analytics.track("Import book cancelled")
            return
        }

        // Posted before the type check. If the type is unsupported, ImportUnsupported is posted next, and
        // LiveData may deliver only the later value.
        viewModel.navigationEvents.postValue(
            BookshelfViewModel.ReaderNavigation.ImportStarted
        )

        // Check input sources for supportable types
        if (activity != null) {
            val mediaType = FileTypeDetector.detect(inputUri, activity.contentResolver).toString()
            if (DebugFlags.enabled) {
                if (AppLogger.trees.size > 0) {
                    AppLogger.system.debug("Importing book with media type: $mediaType")
                }
            }
            // A blank type counts as unsupported, and then nothing is copied or imported.
            if (mediaType.isBlank() || !viewModel.bookStorage.bookFormats.contains(mediaType)) {
                viewModel.navigationEvents.postValue(
                    BookshelfViewModel.ReaderNavigation.ImportUnsupported
                )
                return
            }
        }

        // A null result means the copy failed, so ImportFailed is posted and nothing is imported.
        val localFile = inputUri.copyUriToFile(viewModel.app, viewModel.appDirectory)

        if (localFile == null) {
            viewModel.navigationEvents.postValue(
                BookshelfViewModel.ReaderNavigation.ImportFailed
            )
            return
        }

        // The original URI string travels with the local copy, so the importer knows where the
        // file came from.
        val fileToImport = FileToImport(localFile, inputUri.toString())
        val books =
            viewModel.bookImporter.importBooks(listOf(fileToImport), BookSource.USER_IMPORTED)

        // Only the first imported book is opened, and if the import returned nothing no further
        // event follows ImportStarted.
        val importedBook = books.firstOrNull()

        // Without an activity the type check above was skipped, and the book is imported but
        // neither opened nor tracked.
        if (importedBook != null && activity != null) {
            viewModel.openBook(activity, importedBook.identifier)
            viewModel.analytics.track("Imported book")
        }
    }
}
