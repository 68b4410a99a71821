// Stand-in for Firebase Auth's user: id and e-mail. `F()` is the SDK's obfuscated name of getUid
// that the code calls.
package com.google.firebase.auth

class FirebaseUser(val uid: String, val email: String?) {
    fun F(): String = uid
}
