// Stand-in for the Readium URL helper that resolves a navigation href against the document's href.
package app.core2

import java.net.URI

class UrlResolver(private val href: String, private val baseHref: String) {
    fun resolve(): String = URI(baseHref).resolve(href).toString()
}
