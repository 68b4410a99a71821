/*
 * Maps a key to its value in the lookup, or to an empty string when the key is absent.
 */
package app.core2

class ValueLookup(
    private val lookup: Map<String, String>
): (String) -> String {
    override fun invoke(key: String): String {
        return lookup[key] ?: ""
    }
}
