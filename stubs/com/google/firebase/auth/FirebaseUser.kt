// Stand-in for Firebase Auth's user: id and e-mail.
package com.google.firebase.auth

class FirebaseUser(val uid: String, val email: String?)
