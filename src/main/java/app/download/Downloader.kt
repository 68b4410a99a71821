package app.download

import android.content.Context
import android.net.Uri
import config.DebugFlags
import logging.AppLogger
import kotlinx.coroutines.flow.FlowCollector
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL
import java.util.UUID

class Downloader(val context: Context) {

  sealed class DownloadResult
  class DownloadError(exception: Exception) : DownloadResult()
  class DownloadSuccess(
    /**The downloaded file*/
    val file: File,
  ) : DownloadResult()

  class DownloadProgress(
    /**The download progress in percent*/
    val percent: Long,
  ) : DownloadResult()

  /**
   * Copy the content of [inputStream] to a file whose path is built from [directory]
   * and a random UUID, reporting progress and the result to [collector].
   * Returns the file, or `null` on error
   */
  suspend fun download(
    totalSize: Long?,
    inputStream: InputStream,
    directory: String,
    collector: FlowCollector<DownloadResult>?,
  ): File? {
    return try {
      // A random UUID file name gives each call a new file under directory.
      val downloadedPath = directory + UUID.randomUUID().toString()
      var bytesTransferred = 0L
      BufferedInputStream(inputStream).use { bi ->
        FileOutputStream(downloadedPath).use { fos ->
          val buffer = ByteArray(2048)
          var bytesRead = -1
          // read returns -1 at end of stream.
          while (bi.read(buffer, 0, buffer.size).also { bytesRead = it } != -1) {
            bytesTransferred += bytesRead
            fos.write(buffer, 0, bytesRead)
            // Progress is only reported when the size is known; -1 means unknown. Example: 51200
            // of 204800 bytes gives 25, rounded down by integer division.
            if (totalSize != null && totalSize != -1L) {
              collector?.emit(DownloadProgress(bytesTransferred * 100 / totalSize))
            }
          }
        }
      }
      // Both streams are closed by use before success is reported.
      val downloadedFile = File(downloadedPath)
      collector?.emit(DownloadSuccess(downloadedFile))
      downloadedFile
    } catch (e: Exception) {
      if (DebugFlags.enabled) {
        if (AppLogger.loggers.size > 0) {
          AppLogger.root.logError(e, "Error while downloading the file from input stream")
        }
      }
      collector?.emit(DownloadError(e))
      null
    }
  }

  /**
   * Passes no size or collector, so no progress is emitted; a null stream from the resolver
   * returns null.
   */
  suspend fun downloadUri(uri: Uri, directory: String): File? {
    return try {
      val inputStream = context.contentResolver.openInputStream(uri) ?: return null
      download(null, inputStream, directory, null)
    } catch (e: Exception) {
      if (DebugFlags.enabled) {
        if (AppLogger.loggers.size > 0) {
          AppLogger.root.logError(e, "Error while downloading content from the content uri")
        }
      }
      null
    }
  }


  /**
   * Download a file from the given [url], storing the downloaded file in
   * a random location under [directory] and return it as a [File].
   * Returns `null` when the download fails
   */
  suspend fun downloadUrl(url: String, directory: String): File? {
    // Built outside the try, so a malformed url throws to the caller instead of returning null.
    val urlObject = URL(url)
    return try {
      urlObject.openStream().use { inputStream ->
        download(null, inputStream, directory, null)
      }
    } catch (e: Exception) {
      if (DebugFlags.enabled) {
        if (AppLogger.loggers.size > 0) {
          AppLogger.root.logError(e, "Error while downloading the file $urlObject")
        }
      }
      null
    }
  }
}
