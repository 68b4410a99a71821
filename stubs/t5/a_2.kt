// Stand-in for google-api-client-android's GoogleAccountCredential (obfuscated t5.a_2): the
// context, the OAuth scope string and the selected account name `c`.
package t5

import android.content.Context

class a_2(val context: Context, val scope: String) {
    @JvmField var c: String? = null
}
