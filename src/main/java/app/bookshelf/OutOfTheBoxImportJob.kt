/*
 * Imports the books bundled in the app's assets under books/, then writes false to the importBooks
 * preference. Both steps run on Dispatchers.IO.
 */
package app.bookshelf

import app.bookimport.FileToImport
import app.extensions.copyToTempFile
import `in`.ralmerio.ebookreader.bookshelf.BookshelfViewModel
import `in`.ralmerio.ebookreader.model.BookSource
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OutOfTheBoxImportJob(private val viewModel: BookshelfViewModel) {

    suspend fun updateOutOfTheBoxBooksImagesAndMigrate() {
        withContext(Dispatchers.IO) {
            importBundledBooks()
            viewModel.preferenceStore.putBoolean("importBooks", false)
        }
    }

    private suspend fun importBundledBooks() {
        val directoryMainFolder = File(viewModel.appDirectory)
        if (!directoryMainFolder.exists()) directoryMainFolder.mkdirs()
        // A null asset listing becomes an empty list, and the importer is then called with no
        // files.
        val booksOutOfBox =
            viewModel.app.assets.list("books")?.toList()
                ?: listOf()
        // Each asset is copied to a temp file in the app directory, and mapNotNull drops any copy
        // that yields null. The remaining files are paired with their asset paths and passed to
        // the importer in one batch as PRE_PACKAGED.
        booksOutOfBox.mapNotNull { fileName: String ->
            "books/$fileName".let {
                viewModel.app.assets.open(it)
                    .copyToTempFile(viewModel.appDirectory)
                    ?.let { copiedFile ->
                        FileToImport(
                            copiedFile,
                            it
                        )
                    }
            }
        }.let { outOfBoxBooksAssets ->
            viewModel.bookImporter.importBooks(
                outOfBoxBooksAssets,
                BookSource.PRE_PACKAGED
            )
        }
    }
}
