// Stand-in for Readium's R2BasicWebView (readium-navigator 2.x): the WebView of one resource. It
// keeps the reading progression within the resource and the scroll mode, and runs scripts. Member
// names are the ones this app calls.
package org.readium.r2.navigator

import android.annotation.SuppressLint
import android.content.Context
import android.view.ActionMode
import android.webkit.WebView

@SuppressLint("SetJavaScriptEnabled", "ViewConstructor")
class R2BasicWebView(context: Context) : WebView(context) {

    /** How far the resource is scrolled, from 0 to 1. */
    var progression: Double = 0.0
        private set

    /** Whether the resource scrolls (true) or is read page by page. */
    var scrollMode: Boolean = false
        private set

    /** The menu shown for a text selection, instead of the default one. */
    var selectionActionModeCallback: ActionMode.Callback? = null

    /** Told the new progression when the user scrolls. */
    var onProgressionChanged: ((Double) -> Unit)? = null

    init {
        settings.javaScriptEnabled = true
    }

    /** Runs [script] in the page, giving its result to [callback]. */
    fun runJavaScript(script: String, callback: ((String) -> Unit)?) {
        evaluateJavascript(script) { callback?.invoke(it) }
    }

    override fun startActionMode(callback: ActionMode.Callback, type: Int): ActionMode? =
        super.startActionMode(selectionActionModeCallback ?: callback, type)

    fun setScrollMode(scrolled: Boolean) {
        scrollMode = scrolled
        isVerticalScrollBarEnabled = scrolled
    }

    /** Scrolls to [value] (0 to 1) of the resource. */
    fun scrollToProgression(value: Double) {
        scrollTo(0, (value * scrollRange()).toInt())
        progression = value
    }

    private fun scrollRange(): Int = maxOf(0, (contentHeight * resources.displayMetrics.density).toInt() - height)

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        val range = scrollRange()
        val value = if (range == 0) 0.0 else (t.toDouble() / range).coerceIn(0.0, 1.0)
        if (value != progression) {
            progression = value
            onProgressionChanged?.invoke(value)
        }
    }
}
