// Stand-in for a Google Sign-In account: an id, an e-mail, the device account, the granted scopes
// and, when asked for, an ID token.
package com.google.android.gms.auth.api.signin

import android.accounts.Account
import com.google.android.gms.common.api.Scope

class GoogleSignInAccount(
    val id: String?,
    val email: String?,
    val idToken: String?,
    val account: Account?,
    val grantedScopes: Set<Scope>
)
