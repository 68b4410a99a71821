/*
 * Runs once the AdMob SDK reports that it has finished initializing. In debug builds it logs the
 * status. When remote config enables app-open ads, it reads app.appOpenManager, so that manager is
 * set up only after the SDK is ready.
 */
package app.callbacks

import config.DebugFlags
import ads.config.RemoteConfigRepository
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import logging.AppLogger
import `in`.ralmerio.ebookreader.Application

class AdMobInitListener(
    private val remoteConfigManager: RemoteConfigRepository,
    private val app: Application,
) : OnInitializationCompleteListener {

    override fun onInitializationComplete(status: InitializationStatus) {
        if (DebugFlags.isDebug) {
            // Nothing is logged while no log tree is planted, even in a debug build.
            if (AppLogger.trees.isNotEmpty()) {
                AppLogger.debug("Admob SDK initialized $status")
            }
        }
        if (remoteConfigManager.isAdmobAppOpenEnabled()) {
            // Reading the lazy value creates the AppOpenManager.
            app.appOpenManager
        }
    }
}
