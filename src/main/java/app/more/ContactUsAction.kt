/*
 * Logs and tracks the tap, then builds an email intent addressed to the support address from
 * remote config, with the app name and a hard-coded version as the subject. The intent is posted
 * through intentEvents.
 */
package app.more

import logging.AppLogger
import config.DebugFlags
import android.content.Intent
import android.net.Uri
import `in`.ralmerio.ereader.R

internal class ContactUsAction(val viewModel: MoreViewModel) : Function0<Unit> {
  override fun invoke() {
    if (DebugFlags.isSafetyNetLoggingEnabled) {
      if (AppLogger.trees.isNotEmpty()) {
        AppLogger.log("Tapped Contact Us")
      }
    }
    viewModel.analytics.logEvent("Tap Contact Us")
    val support = viewModel.remoteConfig.getString("email_support")
    val name = viewModel.app.applicationContext.getString(R.string.app_name)
    val version = "1.0.2"
    val subject = "$name ($version)"

    // ACTION_SENDTO with a bare mailto: URI limits handlers to email apps; the address travels in
    // EXTRA_EMAIL.
    val sendEmail = Intent(Intent.ACTION_SENDTO).apply {
      data = Uri.parse("mailto:")
      putExtra(Intent.EXTRA_EMAIL, arrayOf(support))
      putExtra(Intent.EXTRA_SUBJECT, subject)
    }
    viewModel.intentEvents.postValue(sendEmail)
  }
}
