// Stand-in for Readium's fetcher Resource (readium-shared, not served): the bytes of one entry of a
// publication, read whole or by range. Only what fetcher.TransformingResource and
// pdf.render.PdfDocumentLoader call.
package fetcher

import app.core2.Result
import java.io.File

interface Resource {
    /** The bytes in [range], or all of them when it is null. */
    suspend fun readRange(range: LongRange?): Result<ByteArray, ResourceException>

    suspend fun read(range: LongRange?): Result<ByteArray, ResourceException> = readRange(range)

    suspend fun getContentLength(): Result<Long, ResourceException>

    /** The file holding the bytes, when there is one. */
    suspend fun file(): File? = null

    suspend fun close() {}

    class ResourceException(message: String?, cause: Throwable? = null) : Exception(message, cause)
}

/** A resource that hands every call to [resource]. */
abstract class BaseResource(protected val resource: Resource) : Resource {
    override suspend fun readRange(range: LongRange?) = resource.readRange(range)

    override suspend fun getContentLength() = resource.getContentLength()

    override suspend fun file() = resource.file()

    override suspend fun close() = resource.close()
}
