/*
 * Moves the single required url argument into and out of a Bundle under the key "url".
 */
package explore

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of navigation_explore (Safe Args form): the catalogue page to open. */
data class ExploreBooksFragmentArgs(val url: String) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putString("url", url) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ExploreBooksFragmentArgs {
            bundle.classLoader = ExploreBooksFragmentArgs::class.java.classLoader
            // A missing key and a stored null both end in the throw.
            val url = bundle.getString("url")
                ?: throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            return ExploreBooksFragmentArgs(url)
        }
    }
}
