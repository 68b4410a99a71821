/*
 * Opens a URL as a view intent from the fragment's context, after trimming surrounding whitespace.
 * It does nothing once the fragment is detached.
 */
package otherapps.ui

import android.content.Intent
import android.net.Uri
import app.bookimport.startActivitySafely
import `in`.ralmerio.ebookreader.otherApps.OtherAppsFragment

class OpenUrlHandler(private val fragment: OtherAppsFragment) : (String) -> Unit {
    override fun invoke(url: String) {
        val context = fragment.context ?: return
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url.trim())
        startActivitySafely(context, intent)
    }
}
