/*
 * Receives Firebase Cloud Messaging callbacks for refreshed registration tokens and for incoming
 * messages, and only logs them. It logs only when debug flags are enabled and at least one log
 * tree is planted, and nothing is stored or displayed.
 */
package `in`.ralmerio.ebookreader.notifications

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import config.DebugFlags

import logging.AppLogger

class FCMService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        if (DebugFlags.enabled) {
            if (AppLogger.trees.size > 0) {
                AppLogger.log("new token $token")
            }
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (DebugFlags.enabled) {
            if (AppLogger.trees.size > 0) {
                AppLogger.log("onMessageReceived $remoteMessage")
            }
        }
    }
}
