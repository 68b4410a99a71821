/*
 * Routes a click to one of five actions chosen by tag, casting receiver to the type that tag
 * expects. The actions are toggling password visibility, starting an online book search, launching
 * sign-in and speaking the next page. Tag 2 performs only its cast and does nothing else. A
 * receiver of the wrong type throws ClassCastException.
 */
package ui.click

import android.net.Uri
import android.text.method.PasswordTransformationMethod
import android.view.View
import app.tts.ScreenReaderFragment
import `in`.ralmerio.ebookreader.bookshelf.BookshelfFragment
import `in`.ralmerio.ebookreader.scanFilesForBooks.ui.ScanAllFiles
import `in`.ralmerio.ebookreader.sync.SyncPage

class SearchClickListener(val receiver: Any, val tag: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (tag) {
            0 -> (receiver as PasswordToggle).apply {
                // Does nothing when there is no input field.
                input?.let { et ->
                    val selection = et.selectionEnd
                    // Masked text is revealed by removing the transformation; any other state,
                    // including a different transformation, becomes masked.
                    if (input != null && input?.transformationMethod is PasswordTransformationMethod) {
                        et.transformationMethod = null
                    } else {
                        et.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    // Swapping the transformation can move the cursor, so the earlier selection
                    // end is put back; a negative value means there was no selection to restore.
                    if (selection >= 0) {
                        et.setSelection(selection)
                    }
                    refreshIconState()
                }
            }
            1 -> (receiver as BookshelfFragment).apply {
                // Skips the search while the fragment is not attached to an activity.
                if (activity != null) {
                    viewModel.apply {
                        var query = searchQuery
                        // Only the local copy becomes a Gutenberg search URL, with the text
                        // encoded, so searchQuery keeps the raw text.
                        query = "https://www.gutenberg.org/ebooks/search/?query=${Uri.encode(query)}&submit_search=Go"
                        analytics.logEvent("Search Books Online")
                        // postValue hands the URL to observers on the main thread, so it can be
                        // called from any thread.
                        searchQueries.postValue(query)
                    }
                }
            }
            2 -> receiver as ScanAllFiles
            3 -> (receiver as SyncPage).apply {
                val signInIntent = googleSignInClient.signInIntent
                // The sign-in result goes to whatever callback was registered with signInLauncher.
                signInLauncher.launch(signInIntent)
            }
            else -> (receiver as ScreenReaderFragment).apply {
                screenReader.speakNextPage()
                tracker().logEvent("Reader Audio Next Chapter")
            }
        }
    }
}
