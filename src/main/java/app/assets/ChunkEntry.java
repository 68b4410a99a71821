/*
 * Immutable record of a chunk location, offset and sequence number; ChunkIndexSupplier keeps the
 * entry with the highest sequence for each pack.
 */
package app.assets;

public final class ChunkEntry {
    public final ChunkLocation location;
    public final int offset;
    public final int sequence;

    public ChunkEntry(int sequence, int offset, ChunkLocation location) {
        this.sequence = sequence;
        this.offset = offset;
        this.location = location;
    }
}
