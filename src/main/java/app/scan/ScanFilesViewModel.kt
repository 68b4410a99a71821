/*
 * Scans device storage for book files and imports the ones not already in the library, reporting
 * progress through LiveData. scanForBooks launches a coroutine on the IO dispatcher that sets
 * scanning to true and then calls scanStorage. scanStorage walks scanPaths, or the shared storage
 * root when none were added, through collectSupportedFiles and posts the number found. It then
 * drops files whose path already belongs to an active book and imports the rest in batches. The
 * coroutine scope belongs to the model and is cancelled in onCleared.
 */
package app.scan

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.bookimport.BookStorage
import app.bookimport.FileToImport
import app.bookimport.ImportBookUseCase
import app.bookshelf.BookRepository
import config.DebugFlags
import app.filetype.FileTypeDetector
import logging.AppLogger
import `in`.ralmerio.ebookreader.model.BookSource
import scan.ScansStartSource
import java.io.File
import java.util.LinkedList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class ScanFilesViewModel(
    private val bookImporter: ImportBookUseCase,
    private val bookRepository: BookRepository
): ViewModel() {

    val fileCountView = MutableLiveData<Int>()
    /**
     * This is the same object as fileCountView, so both names post to and observe one LiveData.
     */
    val fileCount: MutableLiveData<Int> = fileCountView
    val scanning = MutableLiveData(false)
    /**
     * Main is only the default dispatcher. With SupervisorJob, one failed scan coroutine does not
     * cancel the others.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /** A scan still running when the model is cleared stops with it. */
    override fun onCleared() = scope.cancel()

    /** The folders the next scan walks; addPath adds the device's shared storage. */
    private val scanPaths = LinkedHashSet<File>()

    /**
     * Repeated calls store the folder only once, because scanPaths is a set.
     */
    fun addPath() {
        scanPaths.add(Environment.getExternalStorageDirectory())
    }

    /**
     * source is only logged; the scan runs the same way for every source.
     */
    fun getFilesFromStorage(context: Context, source: ScansStartSource) {
        if (DebugFlags.enabled && AppLogger.tags.isNotEmpty()) {
            AppLogger.log("Scan started from $source")
        }
        scanForBooks(context)
    }

    /**
     * Runs on the caller's thread; scanForBooks calls it from the IO dispatcher.
     */
    suspend fun scanStorage(context: Context) {
        val storageDir = Environment.getExternalStorageDirectory()
            val foundFiles = scanPaths.ifEmpty { setOf(storageDir) }.flatMap { collectSupportedFiles(it, context) }

            if (DebugFlags.enabled && AppLogger.tags.isNotEmpty()) {
                AppLogger.log("Total files found: ${foundFiles.size}")
            }
            // postValue is used because this runs off the main thread. The count includes files
            // that are already in the library.
            fileCountView.postValue(foundFiles.size)
            val existingBooks = bookRepository.bookDao.getActiveBooks()

                // A file is kept only if no active book has the same absolute path, so earlier
                // imports are not repeated. The check scans the whole book list once for each
                // found file.
                val filesToSave = foundFiles.filterNot { file ->
                    existingBooks.any { it.filePath == file.absolutePath }
                }
                // Each importBooks call gets at most 50 files, so 120 new files go in batches of
                // 50, 50 and 20.
                val batchSize = 50
                filesToSave.chunked(batchSize).forEach { batch ->
                    val preparedFiles = batch.map {
                        FileToImport(sourceFile=it, uri=it.absolutePath)
                    }
                    bookImporter.importBooks(preparedFiles, BookSource.USER_IMPORTED)
                 }
                // Posted only after every batch has been imported.
                scanning.postValue(false)
    }

    /**
     * Walks the tree depth first with an explicit stack rather than recursion, so deeply nested
     * folders do not grow the call stack.
     */
    suspend fun collectSupportedFiles(directory: File, context: Context): List<File> {
        val result = mutableListOf<File>()
        val stack = LinkedList<File>().apply { push(directory) }
        while (stack.isNotEmpty()) {
            val currentDir = stack.pop()
            // listFiles returns null for a folder that cannot be read, and such a folder is
            // skipped.
            val files = currentDir.listFiles() ?: continue
            for (file in files) {
                // Hidden folders are not entered, and neither is any folder whose path contains
                // "/cache", such as ".../cache" or ".../cached". Folders are never passed to the
                // file branch below.
                if (!file.isHidden() && file.isDirectory &&
                    !file.absolutePath.contains("/cache")) {
                    stack.push(file)
                } else if (!file.isDirectory) {
                    // endsWith is case-sensitive, so a name must end with a listed suffix exactly
                    // as it is written there.
                    val isSupported = BookStorage.supportedExtensions.any {
                        ext -> file.name.endsWith(ext)
                    }
                    if (isSupported) {
                        // Confirm the detected file type, not only the extension
                        val fileType = FileTypeDetector.detect(file.toUri(), context.contentResolver).toString()
                        // The string form of the detected type must be non-blank and listed in
                        // supportedTypes. A file with a matching extension but a different
                        // detected type is dropped.
                        if (!fileType.isBlank() && BookStorage.supportedTypes.contains(fileType)) {
                            if (DebugFlags.enabled && AppLogger.tags.isNotEmpty()) {
                                AppLogger.log("File found: ${file.absolutePath}")
                            }
                            result.add(file)
                        } else if (DebugFlags.enabled && AppLogger.tags.isNotEmpty()) {
                            AppLogger.log("File not supported: ${file.absolutePath}")
                        }
                    }
                }
            }
        }
        return result
    }

    companion object {
         @JvmStatic
         fun hasStoragePermission(context: Context): Boolean {
            // Android 11 (R) and later check the all-files-access grant; older versions check
            // READ_EXTERNAL_STORAGE.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Environment.isExternalStorageManager()
            } else {
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED
            }
        }
    }

    fun scanForBooks(context: Context) {
        if (DebugFlags.enabled && AppLogger.tags.isNotEmpty()) {
            AppLogger.log("Scan all files")
        }
        // The file-tree walk and the imports run off the main thread.
        scope.launch(Dispatchers.IO) {
            // Posted from the IO thread, so observers see true only after a hop to the main
            // thread. scanStorage posts false when it finishes.
            scanning.postValue(true)
            scanStorage(context)
        }
    }
}
