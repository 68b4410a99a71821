/*
 * Retry button handler for Explore load errors: it shows the loading indicator, reloads the
 * fragment's navigation URL into its web view, and logs the error's name.
 */
package app.explore.ui

import android.view.View
import `in`.ralmerio.ebookreader.explore.ExploreBooksFragment
import common.LoadError

class ErrorRetryClickListener(private val fragment: ExploreBooksFragment, private val error: LoadError) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.showLoadingIndicator()
        fragment.webView.loadUrl(fragment.navArgs.url)
        fragment.viewModel.analytics.logEvent("Error action button clicked on Explore page for error: ${error.name}")
    }
}
