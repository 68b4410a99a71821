/*
 * Acts as a one-argument function that opens the given URL through BrowserLauncher, using the
 * fragment's context.
 */
package otherapps.ui

import app.bookimport.BrowserLauncher
import `in`.ralmerio.ebookreader.otherApps.OtherAppsFragment

class OpenCctUrlHandler(private val fragment: OtherAppsFragment) : (String) -> Unit {
    override fun invoke(url: String) {
        // A fragment with no context launches nothing.
        val context = fragment.context ?: return
        BrowserLauncher.launchUrl(context, url)
    }
}
