package app.click

import android.view.View
import app.outline.OutlineDialog
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import `in`.ralmerio.ebookreader.model.Highlight

/** Runs one of two click actions, chosen by [id]. */
class TaggedClickListener(val id: Int, val target: Any, val argument: Any) : View.OnClickListener {

  override fun onClick(view: View) {
    // Id 0 expects a Snackbar and a click listener, and any other id expects an OutlineDialog and
    // a Highlight; wrong types make the casts throw.
    when (id) {
      0 -> {
        val bar: BaseTransientBottomBar<*> = target as Snackbar
        val listener = argument as View.OnClickListener
        // The wrapped listener runs before the bar is dismissed. b(1) was Material's protected
        // dispatchDismiss(DISMISS_EVENT_ACTION); dismiss() is the public call, reported as manual.
        listener.onClick(view)
        bar.dismiss()
      }
      else -> {
        val dialog = target as OutlineDialog
        val highlight = argument as Highlight
        dialog.onHighlightSelected.invoke(highlight)
      }
    }
  }
}
