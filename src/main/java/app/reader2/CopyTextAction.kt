/*
 * Copies the selected text to the system clipboard as plain text, logging a "Copy text" event
 * first.
 */
package app.reader2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.widget.Toast

class CopyTextAction(
    private val fragment: VisualReaderFragment,
) : (String, Context) -> Unit {
    override fun invoke(text: String, context: Context) {
        fragment.analytics.track("Copy text")

        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("", text))

        // The toast is shown only up to API 32, because from Android 13 the system shows its own
        // confirmation when content is copied.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show()
        }
    }
}
