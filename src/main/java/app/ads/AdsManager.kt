package app.ads

import ads.config.RemoteConfigRepository
import android.app.Application
import org.koin.android.ext.android.get

/** The ad settings the Application reads when it starts the ad SDKs. */
class AdsManager(val app: Application) {
    val config: RemoteConfigRepository
        get() = app.get()
}
