// Stand-in for Firebase Remote Config: there is no server, so the values published to the project
// (publishForTest stands in for the console) become active at fetchAndActivate, over the defaults
// the app sets; fetchAndActivate completes with whether that changed the active values.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {
    private val values = HashMap<String, String>()
    private val active = HashMap<String, String>()

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        defaults.forEach { (key, value) -> values[key] = value.toString() }
        return Tasks.forResult(null)
    }

    fun fetchAndActivate(): Task<Boolean> {
        val changed = active != published
        active.clear()
        active.putAll(published)
        return Tasks.forResult(changed)
    }

    fun getString(key: String): String = active[key] ?: values[key] ?: ""

    fun getBoolean(key: String): Boolean = getString(key).toBoolean()

    fun getLong(key: String): Long = getString(key).toLongOrNull() ?: 0L

    companion object {
        private var instance: FirebaseRemoteConfig? = null
        private val published = HashMap<String, String>()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance ?: FirebaseRemoteConfig().also { instance = it }

        /** Tests only: the values the project's console holds, fetched at the next fetchAndActivate. */
        @JvmStatic
        fun publishForTest(values: Map<String, String>) {
            published.clear()
            published.putAll(values)
        }
    }
}
