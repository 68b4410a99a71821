// Stand-in helper shared by the ad SDK stand-ins (AdMob, AppLovin MAX, Appodeal): what a loaded ad
// shows instead of a served one. No network is used.
package standin

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView

/** A banner: a view with the word "Ad". */
fun adPlaceholderView(context: Context): View = TextView(context).apply {
    text = "Ad"
    gravity = Gravity.CENTER
    setBackgroundColor(Color.LTGRAY)
}

/**
 * A full-screen ad over [activity]: [onShown] once it is up, [onClosed] when the user closes it
 * (tap or back).
 */
fun showFullScreenAd(activity: Activity, onShown: () -> Unit, onClosed: () -> Unit) {
    val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    val view = adPlaceholderView(activity)
    view.setOnClickListener { dialog.dismiss() }
    dialog.setContentView(view)
    dialog.setOnDismissListener { onClosed() }
    dialog.show()
    onShown()
}
