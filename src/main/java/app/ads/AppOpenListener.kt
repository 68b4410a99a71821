package app.ads

/** Told when an app-open ad is about to show and when it has gone (dismissed or failed to show). */
interface AppOpenListener {
    fun onAppOpenAdShowing()
    fun onAppOpenAdDismissed()
}
