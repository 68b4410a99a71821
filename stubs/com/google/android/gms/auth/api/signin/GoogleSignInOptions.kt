// Stand-in for Google Sign-In options: what the sign-in asks for (ID token, e-mail, scopes).
package com.google.android.gms.auth.api.signin

import com.google.android.gms.common.api.Scope

class GoogleSignInOptions private constructor(
    val serverClientId: String?,
    val scopes: Set<Scope>
) {
    class Builder(options: GoogleSignInOptions) {
        private var serverClientId = options.serverClientId
        private val scopes = LinkedHashSet(options.scopes)

        /**
         * In this stub a later call simply replaces the server client id, whereas the library
         * throws IllegalArgumentException if a different one is given.
         */
        fun requestIdToken(serverClientId: String) = apply { this.serverClientId = serverClientId }
        fun requestEmail() = apply { scopes.add(Scope("email")) }
        fun requestProfile() = apply { scopes.add(Scope("profile")) }
        fun requestScopes(scope: Scope, vararg more: Scope) = apply {
            scopes.add(scope)
            scopes.addAll(more)
        }

        fun build() = GoogleSignInOptions(serverClientId, scopes)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(null, setOf(Scope("openid")))
    }
}
