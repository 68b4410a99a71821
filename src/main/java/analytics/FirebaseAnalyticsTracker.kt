/*
 * Maps each tracker call to a Firebase Analytics event by packing its arguments into a Bundle and
 * logging it under a fixed event name. The FirebaseAnalytics instance is fetched lazily on the
 * first logged event and reused after that.
 */
package analytics

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalyticsTracker(val context: Context) : AnalyticsTracker {
    val analytics: Lazy<FirebaseAnalytics> = lazy { FirebaseAnalytics.getInstance(context) }

    override fun trackScreen(screen: String) {
        val bundle: Bundle = Bundle()
        bundle.putString("screen_name", screen)
        // The screen name is also sent as the screen class, so both parameters carry the same
        // string.
        bundle.putString("screen_class", screen)
        analytics.value.logEvent("screen_view", bundle)
    }

    override fun trackSearch(query: String) {
        val bundle: Bundle =
            bundleOf("search_term" to query)
        analytics.value.logEvent("search", bundle)
    }

    override fun trackSelectContent(action: String) {
        val bundle: Bundle = Bundle()
        bundle.putString("content_type", action)
        bundle.putString("item_name", action)
        bundle.putString("item_id", action)
        analytics.value.logEvent("select_content", bundle)
    }

    override fun trackNoResults(title: String) {
        val bundle: Bundle = Bundle()
        // This reuses the select_content event with a fixed content type, so only that value tells
        // a no-results search apart from a real selection.
        bundle.putString("content_type", "No search results found")
        bundle.putString("item_name", title)
        bundle.putString("item_id", title);
        analytics.value.logEvent("select_content", bundle)
    }
}
