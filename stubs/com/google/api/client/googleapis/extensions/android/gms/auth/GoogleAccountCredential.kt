// Stand-in for google-api-client-android's GoogleAccountCredential: the context, the OAuth scope
// string and the selected account name.
package com.google.api.client.googleapis.extensions.android.gms.auth

import android.content.Context

class GoogleAccountCredential(val context: Context, val scope: String) {
    var selectedAccountName: String? = null
}
