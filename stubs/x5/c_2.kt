// Stand-in for google-api-client's ByteArrayContent (obfuscated x5.c_2): the first `length` bytes.
package x5

import com.google.api.client.http.AbstractInputStreamContent
import java.io.ByteArrayInputStream
import java.io.InputStream

class c_2(type: String?, private val array: ByteArray, private val length: Int) : AbstractInputStreamContent(type) {
    override val inputStream: InputStream get() = ByteArrayInputStream(array, 0, length)
}
