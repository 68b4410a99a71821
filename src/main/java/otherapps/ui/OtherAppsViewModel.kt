/*
 * Turns the remote-config list of other apps into tile models. A tile click sets the app-open
 * manager's isLoadingAd flag and tracks an analytics event. It then posts the app's resolved URL
 * to one of two one-shot events, chosen by the CCT flag, for the UI to open.
 */
package otherapps.ui

import config.DebugFlags
import ads.config.RemoteConfigRepository
import analytics.AnalyticsTracker
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import logging.AppLogger
import `in`.ralmerio.ebookreader.ads.AppOpenManager
import `in`.ralmerio.ebookreader.otherApps.models.AppDetail
import `in`.ralmerio.ebookreader.otherApps.models.AppDetailUi
import xb.SingleLiveEvent

class OtherAppsViewModel(
    remoteConfig: RemoteConfigRepository,
    val analytics: AnalyticsTracker,
    val appOpenManager: AppOpenManager,
) : ViewModel() {
    val openUrl = SingleLiveEvent<String>()
    val openCctUrl = SingleLiveEvent<String>()
    private val onTileClick: (appDetail: AppDetail) -> Unit = { appDetail ->
        if (DebugFlags.enabled) {
            // Logging needs both the debug flag and at least one registered logger, so the tile
            // string is built only when it can be printed.
            if (AppLogger.loggers.isNotEmpty()) {
                AppLogger.debug("Clicked App Tile $appDetail")
            }
        }

        appOpenManager.isLoadingAd = true
        if (appDetail.isUseCCT) {
            analytics.track("Open CCT URL for ${appDetail.title}")
            // postValue lets the click post from any thread, and each URL goes out as a one-shot
            // event.
            openCctUrl.postValue(appDetail.resolvedUrl)
        } else {
            analytics.track("Open URL for ${appDetail.title}")
            openUrl.postValue(appDetail.resolvedUrl)
        }
    }

    val appDetails = MediatorLiveData<List<AppDetailUi>>().apply {
        addSource(remoteConfig.otherAppsLive) {
            // Each config update rebuilds the whole list, and every tile shares the one click
            // lambda.
            value = it.map { remoteDetails ->
                AppDetailUi(remoteDetails, onTileClick)
            }
        }
    }
}
