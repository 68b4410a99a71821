// Stand-in for the GMS token refresher that app.assets.ToStringHelper reschedules after a failure.
package token

import android.os.Handler
import android.os.Looper
import com.google.android.gms.common.logging.Logger

class TokenRefresher(@JvmField val refreshRunnable: Runnable) {
    @JvmField var delaySeconds: Long = 30
    @JvmField var nextRefreshMillis: Long = 0
    @JvmField val handler = Handler(Looper.getMainLooper())

    companion object {
        @JvmField val LOGGER = Logger("TokenRefresher", "FirebaseAuth:")
    }
}

class RefreshRunnable(@JvmField val refresher: TokenRefresher)
