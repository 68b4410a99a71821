// Stand-in for PdfiumAndroid's PdfiumCore (native, not served): opens a PDF from bytes or from a file
// descriptor and counts its pages; h, g and c are the obfuscated names pdf.render.PdfDocumentLoader
// calls. Nothing is rendered.
package com.shockwave.pdfium

import android.content.Context
import android.os.ParcelFileDescriptor
import java.io.FileInputStream

class PdfDocument(val bytes: ByteArray, val password: String?)

class PdfiumCore(val context: Context) {
    /** Opens [bytes] as a document. */
    fun h(password: String?, bytes: ByteArray): PdfDocument = PdfDocument(bytes, password)

    /** Opens the file behind [fd] as a document. */
    fun g(fd: ParcelFileDescriptor, password: String?): PdfDocument =
        PdfDocument(FileInputStream(fd.fileDescriptor).readBytes(), password)

    /** The page count: the page objects (/Type /Page, not /Pages) in the file. */
    fun c(doc: PdfDocument): Int =
        Regex("/Type\\s*/Page(?![a-zA-Z])").findAll(String(doc.bytes, Charsets.ISO_8859_1)).count()
}
