// Stand-in for google-api-client's upload content: a MIME type and the bytes to send.
package com.google.api.client.http

import java.io.InputStream

abstract class AbstractInputStreamContent(val type: String?) {
    abstract val inputStream: InputStream
}
