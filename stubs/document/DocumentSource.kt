// Stand-in for Readium's document factory interface (readium-shared, not served): opens a resource as
// a document. Only what pdf.render.PdfDocumentLoader implements.
package document

import fetcher.Resource

interface DocumentSource {
    suspend fun load(source: Resource): Any
}
