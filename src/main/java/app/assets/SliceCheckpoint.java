/*
 * Immutable value holding an extraction status, a nullable file path, a file offset, a remaining
 * byte count and a previous chunk number. equals, hashCode and toString use all five fields, so
 * checkpoints compare by value and can serve as map keys.
 */
package app.assets;

import androidx.annotation.Nullable;

public final class SliceCheckpoint extends SliceCheckpointBase {
    public final int fileExtractionStatus;
    public final long fileOffset;
    public final String filePath;
    public final int previousChunk;
    public final long remainingBytes;

    public SliceCheckpoint(int fileExtractionStatus, @Nullable String filePath, long fileOffset, long remainingBytes, int previousChunk) {
        this.fileExtractionStatus = fileExtractionStatus;
        this.filePath = filePath;
        this.fileOffset = fileOffset;
        this.remainingBytes = remainingBytes;
        this.previousChunk = previousChunk;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Compares through the SliceCheckpointBase getters, so any implementation holding the same
        // five values is equal, not only another SliceCheckpoint.
        if (obj instanceof SliceCheckpointBase) {
            SliceCheckpointBase sliceCheckpointBase = (SliceCheckpointBase) obj;
            if (this.fileExtractionStatus == sliceCheckpointBase.getFileExtractionStatus()) {
                String path = this.filePath;
                // A null filePath equals only a null path on the other side.
                if ((path == null ? sliceCheckpointBase.getFilePath() == null : path.equals(sliceCheckpointBase.getFilePath())) && this.fileOffset == sliceCheckpointBase.getFileOffset() && this.remainingBytes == sliceCheckpointBase.getRemainingBytes() && this.previousChunk == sliceCheckpointBase.getPreviousChunk()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override // app.assets.SliceCheckpointBase
    public final int getFileExtractionStatus() {
        return this.fileExtractionStatus;
    }

    @Override // app.assets.SliceCheckpointBase
    public final long getFileOffset() {
        return this.fileOffset;
    }

    @Override // app.assets.SliceCheckpointBase
    @Nullable
    public final String getFilePath() {
        return this.filePath;
    }

    @Override // app.assets.SliceCheckpointBase
    public final int getPreviousChunk() {
        return this.previousChunk;
    }

    @Override // app.assets.SliceCheckpointBase
    public final long getRemainingBytes() {
        return this.remainingBytes;
    }

    @Override
    public final int hashCode() {
        // Each step XORs one field into the running value and multiplies by 1000003. The long
        // fields fold to int by XORing their upper and lower 32 bits, and a null path contributes
        // 0.
        int result = (this.fileExtractionStatus ^ 1000003) * 1000003;
        String path = this.filePath;
        int pathHash = path == null ? 0 : path.hashCode();
        long offset = this.fileOffset;
        long remaining = this.remainingBytes;
        return ((((((result ^ pathHash) * 1000003) ^ ((int) (offset ^ (offset >>> 32)))) * 1000003) ^ ((int) (remaining ^ (remaining >>> 32)))) * 1000003) ^ this.previousChunk;
    }

    @Override
    public final String toString() {
        int status = this.fileExtractionStatus;
        String path = this.filePath;
        long offset = this.fileOffset;
        long remaining = this.remainingBytes;
        int previous = this.previousChunk;
        // Reserves 157 characters for the fixed labels and numbers plus the path length; a null
        // path prints as "null", which is 4 characters.
        StringBuilder sb = new StringBuilder(String.valueOf(path).length() + 157);
        sb.append("SliceCheckpoint{fileExtractionStatus=");
        sb.append(status);
        sb.append(", filePath=");
        sb.append(path);
        sb.append(", fileOffset=");
        sb.append(offset);
        sb.append(", remainingBytes=");
        sb.append(remaining);
        sb.append(", previousChunk=");
        sb.append(previous);
        sb.append("}");
        return sb.toString();
    }
}
