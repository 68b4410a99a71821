package app.collections

/**
 * Data class that carries [value] and its position in the collection.
 */
data class IndexedValue<out T>(public val index: Int, public val value: T)
