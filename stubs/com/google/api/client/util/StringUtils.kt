// Stand-in for google-http-client's StringUtils: a string's UTF-8 bytes.
package com.google.api.client.util

object StringUtils {
    @JvmStatic
    fun getBytesUtf8(string: String): ByteArray = string.toByteArray(Charsets.UTF_8)
}
