// Stand-in for Readium's range extensions (readium-shared, not served) that
// fetcher.TransformingResource calls.
package extensions

/** The part of this range that lies in [other]; empty when they don't meet. */
fun LongRange.intersect(other: LongRange): LongRange = maxOf(first, other.first)..minOf(last, other.last)

fun requireNotEmpty(range: LongRange) {
    require(!range.isEmpty()) { "Range $range is empty" }
}
