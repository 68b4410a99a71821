package sharing

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

/** Starts a share intent; nothing happens when no app can take it. */
class ShareLauncher {
    fun launch(context: Context, intent: Intent) {
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }
}
