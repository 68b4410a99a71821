// Stand-in for Firebase Auth's Google provider: a credential made of a Google ID token.
package com.google.firebase.auth

open class AuthCredential(val idToken: String?, val accessToken: String?)

object GoogleAuthProvider {
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?) = AuthCredential(idToken, accessToken)
}
