// Stand-in for Readium's Pdfium document (readium adapter-pdfium, not served): an opened PDF, what
// pdf.render.PdfDocumentLoader builds.
package pdf.render

import com.shockwave.pdfium.PdfiumCore

class PdfDocument(
    val core: PdfiumCore,
    val pdfDoc: com.shockwave.pdfium.PdfDocument,
    val md5: String?,
    val pageCount: Int
)
