package util

import android.app.Activity
import android.view.View
import android.view.WindowInsets

/** Shows the system bars again after the reader hid them. */
fun Activity.showSystemUi() {
    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
}

/** The system-bar work of the reader screens. */
object WindowInsetsHelper {

    /** Shows the system bars of the activity that [statusBarBackground] belongs to, and the view under the status bar. */
    fun showSystemUi(statusBarBackground: View) {
        (statusBarBackground.context as? Activity)?.showSystemUi()
        statusBarBackground.visibility = View.VISIBLE
    }

    /** Pads [view] clear of the system bars; [statusBarBackground] takes the status bar's height. */
    @Suppress("DEPRECATION")
    fun padSystemUi(view: View, insets: WindowInsets, statusBarBackground: View) {
        view.setPadding(insets.systemWindowInsetLeft, insets.systemWindowInsetTop, insets.systemWindowInsetRight, insets.systemWindowInsetBottom)
        statusBarBackground.layoutParams = statusBarBackground.layoutParams?.apply { height = insets.systemWindowInsetTop }
    }

    /** Pads [view] clear of the system bars of [activity]. */
    @Suppress("DEPRECATION")
    fun applyInsetsPadding(view: View, insets: WindowInsets, activity: Activity) {
        view.setPadding(insets.systemWindowInsetLeft, insets.systemWindowInsetTop, insets.systemWindowInsetRight, insets.systemWindowInsetBottom)
    }
}
