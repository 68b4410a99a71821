/*
 * Derives a publication key that keeps only ASCII letters, digits and spaces.
 */
package app.extensions

import org.readium.r2.shared.publication.Publication
import java.util.regex.Pattern

fun Publication.sanitizedIdentifier(): String {
    val id = metadata.identifier?.takeIf { it.isNotBlank() }
        ?: (metadata.title + metadata.authors)
    // For example, "urn:isbn:978-1" becomes "urnisbn9781".
    val regex = "[^A-Za-z0-9 ]"
    val pattern = Pattern.compile(regex)
    val matcher = pattern.matcher(id)
    return matcher.replaceAll("")
}
