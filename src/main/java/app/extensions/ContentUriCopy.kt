/*
 * Copies a content URI's data to a new randomly named file built from path. Returns null if no
 * stream opens or the copy fails.
 */
package app.extensions

import android.net.Uri
import `in`.ralmerio.ebookreader.Application
import java.io.File

internal suspend fun Uri.copyUriToFile(application: Application, path: String): File? =
    application.contentResolver
        .openInputStream(this)
        ?.use {
            it.copyToTempFile(path)
        }
