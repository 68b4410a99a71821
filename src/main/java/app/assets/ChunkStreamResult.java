/*
 * Immutable result of reading one chunk. count and chunkData go to ChunkResultBase, and the
 * status, file offset and length, remaining byte count, previous chunk, path and open stream are
 * kept here.
 */
package app.assets;

import android.os.ParcelFileDescriptor;

import java.io.InputStream;

public final class ChunkStreamResult extends ChunkResultBase {
    public final int chunkIndex;
    public final long fileLength;
    public final String filePath;
    public final long offset;
    public final int previousChunk;
    /**
     * Typed as a plain InputStream, but the constructor only accepts an AutoCloseInputStream,
     * which closes its descriptor on close.
     */
    public final InputStream stream;
    public final int status;
    public final long remainingBytes;

    public ChunkStreamResult(int count, String chunkData, int status, long offset, int chunkIndex, long remainingSize, int previousChunk, String filePath, long fileLength, ParcelFileDescriptor.AutoCloseInputStream stream) {
        super(count, chunkData);
        this.status = status;
        this.offset = offset;
        this.chunkIndex = chunkIndex;
        this.remainingBytes = remainingSize;
        this.previousChunk = previousChunk;
        this.filePath = filePath;
        this.fileLength = fileLength;
        this.stream = stream;
    }
}
