package app.bookimport

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

/**
 * Opens a URL in a Custom Tab: an ACTION_VIEW intent carrying the Custom Tabs session extra, which
 * a browser that supports Custom Tabs shows as a tab over the app and any other browser opens as a
 * page. Nothing happens when no app can open it.
 */
class BrowserLauncher {
    fun open(context: Context, url: String) = launchUrl(context, url)

    companion object {
        private const val EXTRA_SESSION = "android.support.customtabs.extra.SESSION"

        fun launchUrl(context: Context, url: String) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()))
            intent.putExtras(Bundle().apply { putBinder(EXTRA_SESSION, null) })
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivitySafely(context, intent)
        }
    }
}
