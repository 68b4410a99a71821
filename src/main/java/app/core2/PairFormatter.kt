/*
 * Turns a key into "key=value", with an empty value when unmapped.
 */
package app.core2

class PairFormatter(
    private val lookup: Map<String, String>
): (String) -> String {
    override fun invoke(key: String): String {
        return "$key=${lookup[key] ?: ""}"
    }
}
