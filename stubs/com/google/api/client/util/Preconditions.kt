// Stand-in for google-http-client's Preconditions: checkArgument.
package com.google.api.client.util

object Preconditions {
    @JvmStatic
    fun checkArgument(expression: Boolean) {
        if (!expression) throw IllegalArgumentException()
    }
}
