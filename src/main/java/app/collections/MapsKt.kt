package app.collections

import java.util.Collections

/**
 * Returns a new singleton map with the given [pair].
 */
fun <K, V> toMap(pair: Pair<K, V>): Map<K, V> = Collections.singletonMap(pair.first, pair.second)

/**
 * Returns a singleton map with the only entry of this map.
 */
fun <K, V> Map<out K, V>.toSingletonMap(): Map<K, V> =
    with(entries.iterator().next()) { Collections.singletonMap(key, value) }

/**
 * Calculate the initial capacity of a map, based on the map size.
 *
 * This is valuable if you know an estimate of the map size ahead of time, so you can avoid costly resizing
 * by setting the initial capacity to be sufficiently large to hold the map. If the size is not an exact
 * but a more general estimate, apply a factor to the size: `hashMapCapacity(size * 4)`
 *
 * @param expectedSize the map size to hold without resizing.
 * @return the calculated initial capacity.
 */
fun hashMapCapacity(expectedSize: Int): Int {
    // A negative size is returned unchanged.
    if (expectedSize < 0) return expectedSize
    return when {
        // Small sizes get one extra slot, so 2 gives 3.
        expectedSize < 3 -> expectedSize + 1
        // This divides by the 0.75 load factor so the expected entries fit without a resize. For
        // example, 12 / 0.75 + 1 gives 17.
        expectedSize < 1073741824 -> ((expectedSize / 0.75F) + 1.0F).toInt()
        else -> Int.MAX_VALUE
    }
}
