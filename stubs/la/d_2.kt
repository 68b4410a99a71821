// Stand-in for google-http-client's StringUtils (obfuscated la.d_2): a string's UTF-8 bytes.
package la

object d_2 {
    @JvmStatic
    fun n(string: String): ByteArray = string.toByteArray(Charsets.UTF_8)
}
