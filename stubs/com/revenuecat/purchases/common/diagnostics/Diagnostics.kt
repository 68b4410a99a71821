// Stand-in for the RevenueCat diagnostics internals: a tracker that keeps the entries it is given.
package com.revenuecat.purchases.common.diagnostics

class DiagnosticsEntry

class DiagnosticsTracker {
    @JvmField val entries = ArrayList<DiagnosticsEntry>()

    companion object {
        @JvmStatic
        fun a(tracker: DiagnosticsTracker, entry: DiagnosticsEntry) {
            tracker.entries.add(entry)
        }
    }
}
