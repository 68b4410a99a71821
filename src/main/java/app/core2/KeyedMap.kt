/*
 * Wraps a read-only map, either built from elements keyed by a selector or given directly. Invoke,
 * get and from all resolve a key, and return null for a null or missing key.
 */
package app.core2

open class KeyedMap<K, E> {
    val map : Map<K, E>

    constructor(
        elements: Array<E>,
        keySelector: (E) -> K
    ) {
        // If two elements share a key, associateBy keeps the last one.
        this.map = elements.associateBy(keySelector)
    }

    constructor(map: Map<K, E>) {
        this.map = map
    }

    open operator fun invoke(key: K?): E? {
        return get(key)
    }

    open fun get(key: K?): E? {
        return if (key == null) null else map[key]
    }

    val keys: Set<K> get() = map.keys

    open fun from(key: K?): E? {
        return get(key)
    }
}
