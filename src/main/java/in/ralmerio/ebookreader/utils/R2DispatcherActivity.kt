/*
 * Turns an incoming share or open intent into a URI and forwards it to MainActivity. It calls
 * finish() in every case, whether or not a URI was found.
 */
package `in`.ralmerio.ebookreader.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import logging.AppLogger
import `in`.ralmerio.ebookreader.MainActivity

/**
 * R2DispatcherActivity
 *
 * Dispatches shared content and opened files to MainActivity.
 */
class R2DispatcherActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = intent
        val uri: Uri?
        when (intent.action) {
            Intent.ACTION_SEND -> {
                // Plain-text shares carry the link in EXTRA_TEXT, which is parsed here. Other
                // types carry a stream URI in EXTRA_STREAM. A missing extra leaves uri null.
                uri = if ("text/plain" == intent.type) {
                    intent.getStringExtra(Intent.EXTRA_TEXT)?.let { Uri.parse(it) }
                } else {
                    intent.getParcelableExtra(Intent.EXTRA_STREAM)
                }
            }
            else -> {
                // Any other action takes its URI from the intent data.
                uri = intent.data
            }
        }

        if (uri == null) {
            AppLogger.log("Got an empty intent.")
        } else {
            val mainActivityIntent = Intent(this, MainActivity::class.java)
            // Closes any activities above an existing MainActivity in the task.
            mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            mainActivityIntent.data = uri
            startActivity(mainActivityIntent)
        }

        finish()
    }
}
