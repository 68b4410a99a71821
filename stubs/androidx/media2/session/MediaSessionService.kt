// Stand-in for androidx.media2 MediaSessionService (media2-session, not served): a Service that
// LifecycleMediaSessionService extends. No media session is kept, so binding gives no binder.
package androidx.media2.session

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class MediaSessionService : Service() {
    override fun onBind(intent: Intent): IBinder? = null
}
