/*
 * Adds a fallback element to the keyed lookup, so that a null key or a key missing from the map
 * gives the default instead of null through invoke, from and getOrDefault.
 */
package app.core2

open class DefaultMap<K, E>: KeyedMap<K, E> {
    val default: E

    constructor(
        elements: Array<E>,
        keySelector: (E) -> K,
        default: E
    ) : super(elements, keySelector) {
        this.default = default
    }

    constructor(
        map: Map<K, E>,
        default: E
    ) : super(map) {
        this.default = default
    }

    override fun from(key: K?): E? {
        return getOrDefault(key)
    }

    /**
     * The base get already maps a null key to null, so a null key also falls back to default.
     */
    fun getOrDefault(key: K?): E {
        return get(key) ?: default
    }

    override operator fun invoke(key: K?): E {
        return getOrDefault(key)
    }
}
