/*
 * Lazily collects the variable names from brace expressions such as {a,b} or {?q,page} in the URI,
 * splitting them on commas.
 */
package app.core2

data class URITemplate(
    val uri: String
) {
    /**
     * A name repeated across expressions appears once; for example, "/{id}{?id,x}" gives id and x.
     */
    val variables : Set<String> by lazy {
        val query = "\\{\\??([^}]+)\\}".toRegex()
        val results = query.findAll(uri).toList()

        val setNames = mutableListOf<String>()

        results.forEach { result ->
            result.groupValues[1].split(",").forEach {
                setNames.add(it)
            }
        }

        setNames.toSet()
    }
}
