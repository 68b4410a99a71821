/*
 * Wraps another resource so that reads see a transformed copy of its whole contents. The full
 * source is read, passed through the subclass's transform, and kept only when shouldCache is set.
 * Both the length and range reads are worked out from that transformed buffer.
 */
package fetcher

import app.core2.Result
import extensions.intersect
import extensions.requireNotEmpty

abstract class TransformingResource(
    resource: Resource,
    protected val shouldCache: Boolean,
) : BaseResource(resource) {
    /**
     * Holds the first transformed result, whether success or failure, and only when shouldCache is
     * set; null means nothing is stored yet.
     */
    private var cachedBytes: Result<ByteArray, Resource.ResourceException>? = null

    protected suspend fun readBytes(): Result<ByteArray, Resource.ResourceException> {
        cachedBytes?.let {
            return it
        }
        // A null range requests the full content, since transform works on the whole source.
        val rawBytes = resource.readRange(null)
        val transformed = transform(rawBytes)
        if (shouldCache) {
            cachedBytes = transformed
        }
        return transformed
    }

    protected abstract suspend fun transform(raw: Result<ByteArray, Resource.ResourceException>): Result<ByteArray, Resource.ResourceException>

    override suspend fun readRange(range: LongRange?): Result<ByteArray, Resource.ResourceException> {
        return readRangeWith(range)
    }

    override suspend fun getContentLength(): Result<Long, Resource.ResourceException> {
        return getLength()
    }

    private suspend fun getLength(): Result<Long, Resource.ResourceException> {
        // This is the transformed size, not the source size, so it needs a full read and transform
        // when nothing is cached.
        return readBytes().map { it.size.toLong() }
    }

    private suspend fun readRangeWith(range: LongRange?): Result<ByteArray, Resource.ResourceException> {
        return readBytes().map {
            if (range == null) {
                return readBytes()
            }
            // Clamp the requested range to the bytes actually available.
            val clamped = range.intersect(0L..(it.size - 1L))
            requireNotEmpty(clamped)
            // Example: a range of 5..20 over 10 bytes clamps to 5..9 and copies those five bytes.
            it.sliceArray(clamped.map { index -> index.toInt() })
        }
    }
}
