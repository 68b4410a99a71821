/*
 * Opens a browser web search for the definition of the selected text and logs an analytics event.
 */
package app.reader2

import android.content.Context
import android.net.Uri

class DefineWordAction(private val fragment: VisualReaderFragment) : (String, Context) -> Unit {

    override fun invoke(text: String, context: Context) {
        // Encoding keeps spaces and symbols in the text from breaking the query.
        val searchPhrase = Uri.encode(text)
        val url = "https://www.google.com/search?q=define:$searchPhrase"
        fragment.viewModel().run {
            analytics.logEvent("Show Dictionary")
            openInBrowser(context, url)
        }
    }
}
