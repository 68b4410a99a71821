// Stand-in for google-api-client's FileContent: a file's bytes.
package com.google.api.client.http

import java.io.File
import java.io.InputStream

class FileContent(type: String?, private val file: File) : AbstractInputStreamContent(type) {
    override val inputStream: InputStream get() = file.inputStream()
}
