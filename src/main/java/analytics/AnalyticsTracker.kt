package analytics

import android.os.Bundle

/**
 * What the app reports to analytics. FirebaseAnalyticsTracker implements the four kinds of report; the
 * other names are the forms callers use: screens, searches, searches with no results, and any
 * other event as a selected content.
 */
interface AnalyticsTracker {
    fun trackScreen(screen: String)
    fun trackSearch(query: String)
    fun trackSelectContent(action: String)
    fun trackNoResults(title: String)

    fun logScreen(screen: String) = trackScreen(screen)
    fun logSearch(query: String) = trackSearch(query)
    fun logSearchResult(query: String) = trackNoResults(query)
    fun logEvent(event: String) = trackSelectContent(event)
    fun track(event: String) = trackSelectContent(event)
    fun log(event: String) = trackSelectContent(event)
    fun trackEvent(event: String) = trackSelectContent(event)
    fun trackEvent(event: String, params: Bundle) = trackSelectContent(event)
    fun recordException(error: Throwable) = trackSelectContent(error.toString())
}
