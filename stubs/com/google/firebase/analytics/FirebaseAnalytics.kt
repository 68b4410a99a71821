// Stand-in for Firebase Analytics: events are written to the log, nothing is sent. The code logs
// through the SDK's member `a` and its `zzy(name, params)`, so the stand-in offers those names.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {
    @JvmField
    val a = EventLogger()

    class EventLogger {
        fun zzy(name: String, params: Bundle?) {
            Log.i("FirebaseAnalytics", "$name ${params?.keySet()?.associateWith { params.get(it) }}")
        }
    }

    companion object {
        private var instance: FirebaseAnalytics? = null

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance ?: FirebaseAnalytics().also { instance = it }
    }
}
