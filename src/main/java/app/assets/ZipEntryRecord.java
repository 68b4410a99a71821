/*
 * Immutable value for one zip entry: a nullable name, a size, a compression method, partial and
 * end-of-archive flags, and nullable header bytes. equals, hashCode and toString cover all six
 * fields and treat the header by its content rather than by array identity.
 */
package app.assets;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class ZipEntryRecord extends ZipEntryBase {
    public final int compressionMethod;
    public final byte[] headerBytes;
    public final boolean isEndOfArchive;
    public final boolean isPartial;
    public final String name;
    public final long size;

    public ZipEntryRecord(@Nullable String name, long size, int compressionMethod, boolean isPartial, boolean isEndOfArchive, @Nullable byte[] headerBytes) {
        this.name = name;
        this.size = size;
        this.compressionMethod = compressionMethod;
        this.isPartial = isPartial;
        this.isEndOfArchive = isEndOfArchive;
        this.headerBytes = headerBytes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any ZipEntryBase can be equal and is compared through its getters; a null name matches
        // only a null name.
        if (obj instanceof ZipEntryBase) {
            ZipEntryBase zipEntry = (ZipEntryBase) obj;
            String entryName = this.name;
            if ((entryName == null ? zipEntry.getName() == null : entryName.equals(zipEntry.getName())) && this.size == zipEntry.getSize() && this.compressionMethod == zipEntry.getCompressionMethod() && this.isPartial == zipEntry.isPartial() && this.isEndOfArchive == zipEntry.isEndOfArchive()) {
                // Header bytes are compared last and by content. For another ZipEntryRecord the
                // field is read directly, otherwise through getHeaderBytes, and Arrays.equals
                // treats two null arrays as equal.
                return Arrays.equals(this.headerBytes, zipEntry instanceof ZipEntryRecord ? ((ZipEntryRecord) zipEntry).headerBytes : zipEntry.getHeaderBytes());
            }
        }
        return false;
    }

    @Override // app.assets.ZipEntryBase
    public final int getCompressionMethod() {
        return this.compressionMethod;
    }

    @Override // app.assets.ZipEntryBase
    @Nullable
    public final byte[] getHeaderBytes() {
        // Returns the stored array itself, so a caller that changes it also changes this record.
        return this.headerBytes;
    }

    @Override // app.assets.ZipEntryBase
    @Nullable
    public final String getName() {
        return this.name;
    }

    @Override // app.assets.ZipEntryBase
    public final long getSize() {
        return this.size;
    }

    @Override
    public final int hashCode() {
        String entryName = this.name;
        int nameHash = entryName == null ? 0 : entryName.hashCode();
        long entrySize = this.size;
        // Mixes the fields in the same order as equals, multiplying by 1000003 after each XOR. The
        // size folds its two halves, the booleans map to 1231 and 1237 as Boolean.hashCode does,
        // and Arrays.hashCode gives a content-based header hash that is 0 for null.
        return ((((((((((nameHash ^ 1000003) * 1000003) ^ ((int) (entrySize ^ (entrySize >>> 32)))) * 1000003) ^ this.compressionMethod) * 1000003) ^ (this.isPartial ? 1231 : 1237)) * 1000003) ^ (this.isEndOfArchive ? 1231 : 1237)) * 1000003) ^ Arrays.hashCode(this.headerBytes);
    }

    @Override // app.assets.ZipEntryBase
    public final boolean isEndOfArchive() {
        return this.isEndOfArchive;
    }

    @Override // app.assets.ZipEntryBase
    public final boolean isPartial() {
        return this.isPartial;
    }

    @Override
    public final String toString() {
        String headerText = Arrays.toString(this.headerBytes);
        String entryName = this.name;
        long entrySize = this.size;
        int method = this.compressionMethod;
        boolean partial = this.isPartial;
        boolean endOfArchive = this.isEndOfArchive;
        // Sizes the builder for 126 fixed characters plus the name and header text; a null name
        // counts as the 4 characters of "null".
        StringBuilder sb = new StringBuilder(String.valueOf(entryName).length() + 126 + String.valueOf(headerText).length());
        sb.append("ZipEntry{name=");
        sb.append(entryName);
        sb.append(", size=");
        sb.append(entrySize);
        sb.append(", compressionMethod=");
        sb.append(method);
        sb.append(", isPartial=");
        sb.append(partial);
        sb.append(", isEndOfArchive=");
        sb.append(endOfArchive);
        sb.append(", headerBytes=");
        sb.append(headerText);
        sb.append("}");
        return sb.toString();
    }
}
