/*
 * Wraps the shared FirebaseRemoteConfig instance. On construction it registers DEFAULTS, posts the
 * other-apps and book lists parsed from the values available then, and starts a fetch-and-activate
 * whose completion goes to MultiCallback with this repository and 0. The getters read the current
 * value on each call, so once a fetch is activated they return fetched values. The two public
 * MutableLiveData lists change only when something posts to them again.
 */
package ads.config

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.callbacks2.MultiCallback
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import `in`.ralmerio.ebookreader.otherApps.models.AppDetail

/**
 * The remote settings of ads, links, translation and lists, read from Firebase Remote Config
 * with the app's own defaults for every key it reads.
 */
class RemoteConfigRepository(private val context: Context) {
    private val config = FirebaseRemoteConfig.getInstance()

    val otherApps = MutableLiveData<List<AppDetail>>()
    val otherAppsLive: LiveData<List<AppDetail>> = otherApps
    val books = MutableLiveData<List<String>>()
    val booksLive: LiveData<List<String>> = books

    init {
        // DEFAULTS has an entry for every key this class reads, so a key that was never fetched
        // still yields a typed value.
        config.setDefaultsAsync(DEFAULTS)
        otherApps.postValue(loadOtherApps())
        books.postValue(parseBooks(getString("books")))
        @Suppress("UNCHECKED_CAST")
        (config.fetchAndActivate() as Task<Any?>).addOnCompleteListener(MultiCallback(this, 0))
    }

    fun getString(key: String): String = config.getString(key)
    fun getBoolean(key: String): Boolean = config.getBoolean(key)
    fun getLong(key: String): Long = config.getLong(key)

    /** Ads are off in the countries listed (comma-separated ISO codes) under blocked_countries. */
    fun isCountryBlocked(): Boolean {
        val country = context.resources.configuration.locales[0].country
        // Each listed code is trimmed and compared with the first locale's country, ignoring case.
        // For example, "us, DE" splits into "us" and "DE", so a locale with country DE is blocked.
        return getString("blocked_countries").split(",").map { it.trim() }.any { it.equals(country, true) }
    }

    fun isAdmobAppOpenEnabled(): Boolean = getBoolean("enable_admob_app_open")

    fun loadOtherApps(): List<AppDetail> =
        Gson().fromJson(getString("other_apps"), Array<AppDetail>::class.java)?.toList() ?: emptyList()

    companion object {
        /** A JSON array of book URLs, downloaded onto the shelf. */
        fun parseBooks(json: String): List<String> =
            Gson().fromJson(json, Array<String>::class.java)?.toList() ?: emptyList()

        // Each value has the type its getter expects: Booleans for the enable flags, Longs for the
        // wait and refresh seconds, and JSON text for sl, other_apps and books.
        private val DEFAULTS: Map<String, Any> = mapOf(
            "enable_admob_interstitial" to true,
            "enable_applovin_interstitial" to true,
            "enable_admob_banner" to true,
            "enable_applovin_banner" to true,
            "enable_admob_app_open" to true,
            "blocked_countries" to "",
            "admob_interstitial_id" to "admob-interstitial",
            "admob_app_open_id" to "admob-app-open",
            "admob_banner_id" to "admob-banner",
            "admob_reader_banner_id" to "admob-reader-banner",
            "aplmx_interstitial_id" to "applovin-interstitial",
            "aplmx_banner_id" to "applovin-banner",
            "aplmx_reader_screen_banner" to "applovin-reader-banner",
            "adk" to "appodeal-app-key",
            // Seconds: the first interstitial after 30 s, then at most one every 60 s.
            "first_interstitial_wait" to 30L,
            "interstitial_refresh_rate" to 60L,
            "sl" to """{"en":"English","es":"Spanish","fr":"French","de":"German","hi":"Hindi"}""",
            "email_support" to "support@example.com",
            "privacy_policy_url" to "https://www.example.com/privacy",
            "other_apps" to "[]",
            "books" to "[]"
        )
    }
}
