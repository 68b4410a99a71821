/*
 * Loads a Resource into a PdfDocument through Pdfium. load prefers the resource's file and
 * otherwise reads all of its bytes, then hands off to one of two companion helpers. Each helper
 * opens the document, computes an MD5 hex string of the same content and reads the page count. One
 * PdfiumCore is shared by every load.
 */
package pdf.render

import android.content.Context
import android.os.ParcelFileDescriptor
import com.shockwave.pdfium.PdfiumCore
import document.DocumentSource
import fetcher.Resource
import logging.AppLogger
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

/**
 * Opens a [Resource] as a [PdfDocument] with Pdfium, from its file when it has one
 * and from its bytes otherwise. The resource is closed afterwards.
 */
class PdfDocumentLoader(val context: Context) : DocumentSource {

    /**
     * Created on first access from the application context, then reused by every later load.
     */
    val pdfiumCore by lazy { PdfiumCore(context.applicationContext) }

    override suspend fun load(source: Resource): PdfDocument {
        // Records the thrown error so finally can tell failure from success; on failure a close
        // error is attached as suppressed instead of replacing the original one.
        var failure: Throwable? = null
        try {
            val file = source.file()
            if (file != null) {
                return openFromFile(pdfiumCore, file)
            }
            // getOrThrow turns a failed read result into an exception, which the catch below
            // records.
            val data = source.read(null).getOrThrow()
            return openFromBytes(pdfiumCore, data, password = null)
        } catch (e: Throwable) {
            failure = e
            throw e
        } finally {
            if (failure == null) {
                // On the success path a close error escapes from finally and replaces the returned
                // document.
                source.close()
            } else {
                try {
                    source.close()
                } catch (closeError: Throwable) {
                    failure.addSuppressed(closeError)
                }
            }
        }
    }

    companion object {
        // Hex digits are prepended, so the digest bytes come out in reverse order.
        fun openFromBytes(core: PdfiumCore, bytes: ByteArray, password: String?): PdfDocument {
            val doc = core.newDocument(bytes, password)
            // A digest failure is only logged and leaves md5 null, so the already opened document
            // is still returned.
            val md5 = try {
                MessageDigest.getInstance("MD5").digest(bytes)
                    .fold("") { acc, byte -> String.format("%02x", byte) + acc }
            } catch (e: Exception) {
                AppLogger.d(e)
                null
            }
            return PdfDocument(
                core    = core,
                pdfDoc  = doc,
                md5     = md5,
                pageCount = core.getPageCount(doc)
            )
        }

        fun openFromFile(core: PdfiumCore, file: File): PdfDocument {
            // Pdfium reads through this read-only descriptor, and the checksum below opens the
            // file again on its own.
            val pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            val doc = core.newDocument(pfd, null)
            val md5 = try {
                val digest = MessageDigest.getInstance("MD5")
                // Hashes the file in 32,000-byte chunks, so it is never held whole in memory.
                val buffer = ByteArray(32_000)
                var read: Int
                FileInputStream(file).use { input ->
                    while (input.read(buffer, 0, buffer.size).also { read = it } > 0) {
                        digest.update(buffer, 0, read)
                    }
                }
                digest.digest().fold("") { acc, byte -> String.format("%02x", byte) + acc }
            } catch (e: Exception) {
                AppLogger.d(e)
                null
            }
            return PdfDocument(
                core    = core,
                pdfDoc  = doc,
                md5     = md5,
                pageCount = core.getPageCount(doc)
            )
        }
    }
}
