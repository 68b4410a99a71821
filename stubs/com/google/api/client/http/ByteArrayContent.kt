// Stand-in for google-api-client's ByteArrayContent: `length` bytes of the array from `offset`.
package com.google.api.client.http

import java.io.ByteArrayInputStream
import java.io.InputStream

class ByteArrayContent(type: String?, private val array: ByteArray, private val offset: Int, private val length: Int) : AbstractInputStreamContent(type) {
    override val inputStream: InputStream get() = ByteArrayInputStream(array, offset, length)
}
