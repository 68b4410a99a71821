/*
 * Wraps an iterator so each element it returns comes paired with its zero-based position.
 */
package app.collections

internal class IndexingIterator<out T>(private val iterator: Iterator<T>) : Iterator<IndexedValue<T>> {
    private var index = 0
    override fun hasNext(): Boolean = iterator.hasNext()

    override fun next(): IndexedValue<T> {
        // Post-increment: the first call yields 0.
        val current = index++
        // The counter wrapped past Int.MAX_VALUE.
        if (current < 0) throw ArithmeticException("Index overflow")
        return IndexedValue(current, iterator.next())
    }
}
