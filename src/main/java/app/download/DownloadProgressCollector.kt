/*
 * Streams a URL's content into a new file under dir and reports results to a flow collector. One
 * connection supplies the declared length and the response stream. Both go to Downloader.download,
 * which writes the file and emits progress and success. Failures while connecting are emitted as
 * DownloadError.
 */
package app.download

import android.os.Build
import config.DebugFlags
import logging.AppLogger
import kotlinx.coroutines.flow.FlowCollector
import java.net.URL

class DownloadProgressCollector(
  private val urlString: String, private val downloader: Downloader, private val dir: String
) {
  suspend fun collect(
    collector: FlowCollector<Downloader.DownloadResult>
  ) {
    val url = URL(urlString)
    try {
      // Gives the length, then the data through the same connection, which use closes.
      val connection = url.openConnection()
      // An unknown length arrives as -1, which makes download skip progress events.
      val contentLength = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        connection.contentLengthLong
      } else {
        connection.contentLength.toLong()
      }
      connection.getInputStream().use { inputStream ->
        downloader.download(contentLength, inputStream, dir, collector)
      }
    } catch (e: Exception) {
      if (DebugFlags.enabled) {
        if (AppLogger.loggers.size > 0) {
          AppLogger.root.logError(e, "Error while downloading the file $url")
        }
      }
      collector.emit(Downloader.DownloadError(e))
    }
  }
}
