/*
 * Passes the selected text and context to the view model's translation.
 */
package app.reader2

import android.content.Context

class TranslateTextAction(private val fragment: VisualReaderFragment) : (String, Context) -> Unit {

    override fun invoke(text: String, context: Context) {
        fragment.viewModel().translateText(context, text)
    }
}
