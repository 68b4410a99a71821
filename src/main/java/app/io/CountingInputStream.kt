/*
 * Wraps an input stream and keeps a running count of the bytes read or skipped through it. Each
 * read and skip adds the amount the wrapped stream reports. mark records the current count so that
 * reset can restore it together with the stream position.
 */
package app.io

import java.io.FilterInputStream
import java.io.IOException
import java.io.InputStream

class CountingInputStream(inputStream: InputStream) : FilterInputStream(inputStream) {
    var bytesRead: Long = 0
        private set
    /**
     * -1 means no mark has been taken, and reset refuses to run while it stays -1.
     */
    private var markPosition: Long = -1

    override fun read(): Int {
        val result = super.read()
        if (result != -1) {
            bytesRead++
        }
        return result
    }

    override fun read(buffer: ByteArray?, offset: Int, count: Int): Int {
        val readCount = super.read(buffer, offset, count)
        if (readCount != -1) {
            bytesRead += readCount.toLong()
        }
        return readCount
    }

    override fun skip(n: Long): Long {
        val skipped = super.skip(n)
        // skip may pass over fewer than n bytes, so the count adds the returned amount rather than
        // n.
        bytesRead += skipped
        return skipped
    }

    override fun mark(readlimit: Int) {
        super.mark(readlimit)
        markPosition = bytesRead
    }

    override fun reset() {
        // This checks the wrapped stream itself, so a stream without mark support fails here
        // before the count changes.
        if (!`in`.markSupported()) {
            throw IOException("Mark not supported")
        }
        if (markPosition == -1L) {
            throw IOException("Mark not set")
        }
        super.reset()
        bytesRead = if (markPosition < 0) 0 else markPosition
    }
}
