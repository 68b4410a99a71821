// Stand-in for google-api-client's GoogleJsonResponseException: the HTTP status code and the
// error details (code, message).
package com.google.api.client.googleapis.json

import java.io.IOException

class GoogleJsonResponseException(val statusCode: Int, message: String) : IOException(message) {
    val details = GoogleJsonError(statusCode, message)
}

class GoogleJsonError(val code: Int, val message: String)
