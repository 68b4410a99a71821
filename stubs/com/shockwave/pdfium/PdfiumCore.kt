// Stand-in for PdfiumAndroid's PdfiumCore (native, not served): opens a PDF from bytes or from a file
// descriptor and counts its pages. Nothing is rendered.
package com.shockwave.pdfium

import android.content.Context
import android.os.ParcelFileDescriptor
import java.io.FileInputStream

class PdfDocument(val bytes: ByteArray, val password: String?)

class PdfiumCore(val context: Context) {
    /** Opens [bytes] as a document. */
    fun newDocument(bytes: ByteArray, password: String?): PdfDocument = PdfDocument(bytes, password)

    /** Opens the file behind [fd] as a document. */
    fun newDocument(fd: ParcelFileDescriptor, password: String?): PdfDocument =
        PdfDocument(FileInputStream(fd.fileDescriptor).readBytes(), password)

    /** The page count: the page objects (/Type /Page, not /Pages) in the file. */
    fun getPageCount(doc: PdfDocument): Int =
        Regex("/Type\\s*/Page(?![a-zA-Z])").findAll(String(doc.bytes, Charsets.ISO_8859_1)).count()
}
