// Stand-in for google-api-client's FileContent (obfuscated x5.e_2): a file's bytes.
package x5

import com.google.api.client.http.AbstractInputStreamContent
import java.io.File
import java.io.InputStream

class e_2(private val file: File) : AbstractInputStreamContent(null) {
    override val inputStream: InputStream get() = file.inputStream()
}
