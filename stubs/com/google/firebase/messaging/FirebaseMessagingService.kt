// Stand-in for Firebase Cloud Messaging: the service base class and a received message. Nothing
// is received from a server; a test or the system can start the service and call it.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {
    open fun onNewToken(token: String) {}
    open fun onMessageReceived(remoteMessage: RemoteMessage) {}
    override fun onBind(intent: Intent?): IBinder? = null
}

class RemoteMessage(val from: String?, val data: Map<String, String>) {
    override fun toString() = "RemoteMessage(from=$from, data=$data)"
}
