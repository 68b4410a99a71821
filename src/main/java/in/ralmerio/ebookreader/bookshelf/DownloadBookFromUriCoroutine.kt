/*
 * Downloads a URI into the app directory, imports the file as a user-imported book, and reports
 * progress through the view model's download state. It posts (true, null) first and then (false,
 * book-or-null), then clears the app-open manager's ad-loading flag.
 */
package `in`.ralmerio.ebookreader.bookshelf

import android.net.Uri
import app.bookimport.FileToImport
import app.download.Downloader
import config.DebugFlags
import `in`.ralmerio.ebookreader.ads.AppOpenManager
import `in`.ralmerio.ebookreader.model.Book
import `in`.ralmerio.ebookreader.model.BookSource
import timber.log.Timber

suspend fun downloadBookFromUriCoroutine(
    shelfViewModel: BookshelfViewModel,
    bookDownloader: Downloader,
    uri: Uri,
    appOpenManager: AppOpenManager
) {
    shelfViewModel._downloadState.postValue(BookshelfViewModel.DownloadBookAction(true, null))
    var book: Book? = null
    val file = bookDownloader.downloadUri(uri, shelfViewModel.appDirectory)
    if (file != null) {
        if (DebugFlags.enabled && Timber.treeCount > 0) {
            Timber.d("File download completed")
        }
        // Only the first imported book is kept. An empty result leaves book null, which is the
        // same outcome as a failed download.
        val imported = shelfViewModel.bookImporter.importBooks(listOf(FileToImport(file, "")), BookSource.USER_IMPORTED)
        book = imported.firstOrNull()
    }
    shelfViewModel._downloadState.postValue(
        BookshelfViewModel.DownloadBookAction(
            false,
            book
        )
    )
    appOpenManager.isLoadingAd = false
}
