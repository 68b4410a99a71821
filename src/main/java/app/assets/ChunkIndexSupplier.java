/*
 * Returns a fresh HashMap from pack name to one ChunkEntry of the source on every call. It covers
 * only packs listed in allowedPackNames that have entries, and the map is empty when nothing
 * matches.
 */
package app.assets;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class ChunkIndexSupplier implements ChunkIndexSource {
    public final List allowedPackNames;
    public final ChunkSource source;

    public ChunkIndexSupplier(ChunkSource source, List allowedPackNames) {
        this.source = source;
        this.allowedPackNames = allowedPackNames;
    }

    @Override // app.assets.ChunkIndexSource
    public final Object get() {
        HashMap map = new HashMap();
        // keeps, per allowed pack, the entry with the highest sequence
        for (ChunkEntry chunkEntry : (Collection<ChunkEntry>) source.entries.values()) {
            String packName = chunkEntry.location.packName;
            if (allowedPackNames.contains(packName)) {
                ChunkEntry latest = (ChunkEntry) map.get(packName);
                // A pack with no entry yet counts as sequence -1. On a tie the entry seen first
                // stays, so for sequences 3, 5, 5 the first 5 is kept.
                if ((latest == null ? -1 : latest.sequence) < chunkEntry.sequence) {
                    map.put(packName, chunkEntry);
                }
            }
        }
        return map;
    }
}
