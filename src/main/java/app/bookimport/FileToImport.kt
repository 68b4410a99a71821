/*
 * Pairs a file to import with its optional source URI string.
 */
package app.bookimport

import java.io.File

data class FileToImport(
    val sourceFile: File,
    val uri: String?,
)
