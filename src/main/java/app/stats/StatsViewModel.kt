package app.stats

import analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel

/** The view model app.di.ProvideStatsViewModel builds; it holds the analytics tracker only. */
class StatsViewModel(val analytics: AnalyticsTracker) : ViewModel()
