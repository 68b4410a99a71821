package app.utils

import android.view.View

/** A click listener from a function of the clicked view. */
class ViewClickListener(private val action: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) = action(v)
}
