/*
 * Writes an input stream's bytes to disk on the IO dispatcher. Returns null on any exception and
 * leaves the stream open for its owner.
 */
package app.extensions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.InputStream
import java.util.UUID

suspend fun InputStream.copyToFile(path: String): File? = try {
    val file = File(path)
    withContext(Dispatchers.IO) { File(file.path).outputStream().use { output -> this@copyToFile.copyTo(output) } }
    file
} catch (ex: Exception) { null }

/**
 * path is a prefix, not a directory. For example, "/cache/" gives "/cache/<uuid>", but "/cache"
 * would join the uuid onto the name.
 */
suspend fun InputStream.copyToTempFile(path: String): File? = try {
    val uuid = UUID.randomUUID().toString()
    val file = File("$path$uuid")
    withContext(Dispatchers.IO) { File(file.path).outputStream().use { output -> this@copyToTempFile.copyTo(output) } }
    file
} catch (ex: Exception) { null }
