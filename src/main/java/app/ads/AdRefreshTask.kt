package app.ads

import `in`.ralmerio.ebookreader.ads.InterstitialAdManager
import java.util.TimerTask

/**
 * The interstitial pacing timer's task: each run, once the first wait or a refresh interval has
 * passed, allows the next interstitial.
 */
class AdRefreshTask(private val manager: InterstitialAdManager) : TimerTask() {
    override fun run() {
        manager.firstWaitPending = false
        manager.showEnabled = true
    }
}
