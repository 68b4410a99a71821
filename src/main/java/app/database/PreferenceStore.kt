/*
 * Wraps one private SharedPreferences file, named after the package with the suffix _preferences,
 * and writes single values into it.
 */
package app.database

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's one SharedPreferences file, read directly through [sharedPreferences].
 */
class PreferenceStore(context: Context) {
    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)

    fun putBoolean(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    /**
     * This method takes the value before the key, the reverse of putBoolean, and apply saves the
     * change in the background.
     */
    fun putInt(value: Int, key: String) {
        sharedPreferences.edit().putInt(key, value).apply()
    }
}
