// Stand-in for google-http-client-gson's GsonFactory and its default instance; the Drive stand-in
// needs no JSON factory.
package com.google.api.client.json.gson

class GsonFactory {
    companion object {
        private val instance = GsonFactory()

        @JvmStatic
        fun getDefaultInstance(): GsonFactory = instance
    }
}
