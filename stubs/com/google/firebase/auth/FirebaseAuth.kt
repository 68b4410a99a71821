// Stand-in for Firebase Auth: signing in with a Google credential gives a user with the signed-in
// Google account's id and e-mail (see the Google Sign-In stand-in); sign-out clears it. No server.
package com.google.firebase.auth

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseAuth private constructor() {
    var currentUser: FirebaseUser? = null

    fun signOut() {
        currentUser = null
    }

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        val account = GoogleSignIn.signedInAccount
        if (account == null || credential.idToken == null || account.idToken != credential.idToken) {
            return Tasks.forException(FirebaseAuthException("ERROR_INVALID_CREDENTIAL", "The credential is not the signed-in Google account's"))
        }
        val user = FirebaseUser(account.id!!, account.email)
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    companion object {
        private var instance: FirebaseAuth? = null

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance ?: FirebaseAuth().also { instance = it }
    }
}

class FirebaseAuthException(val errorCode: String, message: String) : Exception(message)

class AuthResult(val user: FirebaseUser)
