package sharing

import android.content.Intent

/** Builds the chooser that shares a piece of text, titled [label]. */
class ShareIntentBuilder {
    fun build(label: String, text: String): Intent {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text)
        return Intent.createChooser(send, label)
    }
}
