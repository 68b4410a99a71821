/*
 * Wraps a plain-text ACTION_SEND in a chooser. The title serves as both the chooser title and the
 * subject extra, and build is the same call under another name.
 */
package app.bookimport

import android.content.Intent

/** Builds the system share sheet for a text. */
class ShareHelper {
    fun createShareIntent(title: String, text: String): Intent {
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, title)
            putExtra(Intent.EXTRA_TEXT, text)
        }
        return Intent.createChooser(send, title)
    }

    fun build(label: String, text: String) = createShareIntent(label, text)
}
