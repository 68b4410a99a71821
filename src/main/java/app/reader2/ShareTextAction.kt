/*
 * Shares the selected text: it resolves the intent builder and launcher through Koin on the
 * fragment, logs "Share text", then launches a share intent built from a snippet string resource
 * and the text.
 */
package app.reader2

import android.content.Context
import `in`.ralmerio.ereader.R
import org.koin.android.ext.android.get
import sharing.ShareIntentBuilder
import sharing.ShareLauncher

class ShareTextAction(private val fragment: VisualReaderFragment) : (String, Context) -> Unit
{

    override fun invoke(text: String, context: Context)
    {
        val intentBuilder = fragment.get<ShareIntentBuilder>()
        val launcher = fragment.get<ShareLauncher>()
        fragment.analytics.track("Share text")

        val snippedText = context.getString(R.string.share_text_snipped)
        launcher.launch(
            context,
            intentBuilder.build(
                snippedText,
                text
            )
        )
    }
}
