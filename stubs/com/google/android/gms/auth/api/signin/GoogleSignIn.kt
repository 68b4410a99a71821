// Stand-in for Google Sign-In: the account chosen in the sign-in intent's result becomes the
// signed-in account (id derived from the e-mail, a fresh ID token when asked for); no result, or
// one without an account, fails like a cancelled sign-in. No server.
package com.google.android.gms.auth.api.signin

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

object GoogleSignIn {
    const val ACCOUNT_TYPE = "com.google"
    private const val SIGN_IN_CANCELLED = 12501

    internal var pendingOptions: GoogleSignInOptions? = null
    var signedInAccount: GoogleSignInAccount? = null
        private set

    @JvmStatic
    fun getClient(context: Context, options: GoogleSignInOptions) = GoogleSignInClient(context, options)

    @JvmStatic
    fun getLastSignedInAccount(context: Context): GoogleSignInAccount? = signedInAccount

    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val email = data?.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
        val options = pendingOptions
        if (email.isNullOrEmpty() || options == null) {
            return Tasks.forException(ApiException(Status(SIGN_IN_CANCELLED)))
        }
        val account = GoogleSignInAccount(
            id = UUID.nameUUIDFromBytes(email.toByteArray()).toString(),
            email = email,
            idToken = options.serverClientId?.let { UUID.randomUUID().toString() },
            account = Account(email, ACCOUNT_TYPE),
            grantedScopes = options.scopes
        )
        signedInAccount = account
        return Tasks.forResult(account)
    }
}
