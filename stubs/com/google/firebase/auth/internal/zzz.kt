// Stand-in for the obfuscated Firebase Auth internal value app.assets.CollectionBuilder wraps.
package com.google.firebase.auth.internal

class zzz
