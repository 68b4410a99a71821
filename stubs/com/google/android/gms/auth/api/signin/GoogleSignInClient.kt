// Stand-in for the Google Sign-In client: signing in is choosing a Google account of the device
// (Android's account chooser); GoogleSignIn.getSignedInAccountFromIntent reads the choice.
package com.google.android.gms.auth.api.signin

import android.accounts.AccountManager
import android.content.Context
import android.content.Intent

class GoogleSignInClient internal constructor(private val context: Context, val options: GoogleSignInOptions) {
    val signInIntent: Intent
        get() {
            GoogleSignIn.pendingOptions = options
            return AccountManager.newChooseAccountIntent(null, null, arrayOf(GoogleSignIn.ACCOUNT_TYPE), null, null, null, null)
        }
}
