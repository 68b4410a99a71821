package `in`.ralmerio.ebookreader.utils

import android.content.Intent
import android.os.IBinder
import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ServiceLifecycleDispatcher
import androidx.media2.session.MediaSessionService

abstract class LifecycleMediaSessionService : MediaSessionService(), LifecycleOwner {
    /**
     * Gets the Lifecycle owned by this Service. The returned [Lifecycle]
     * provides notification of Lifecycle changes for the Service and may
     * be used to query the current state of the Service.
     *
     * @return The Lifecycle of this Service.
     */
    override val lifecycle: Lifecycle
        get() = dispatcher.lifecycle

    @CallSuper
    override fun onCreate() {
        // Each dispatcher call comes before the matching super call, so lifecycle events are
        // dispatched before the service's own handling.
        dispatcher.onServicePreSuperOnCreate()
        super.onCreate()
    }

    @CallSuper
    override fun onDestroy() {
        dispatcher.onServicePreSuperOnDestroy()
        super.onDestroy()
    }

    @CallSuper
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // No dispatcher call here: the framework's default onStartCommand invokes onStart, which
        // notifies the dispatcher.
        return super.onStartCommand(intent, flags, startId)
    }

    @CallSuper
    override fun onStart(intent: Intent?, startId: Int) {
        dispatcher.onServicePreSuperOnStart()
        super.onStart(intent, startId)
    }

    // The dispatcher is notified before super.onBind(Intent), because
    // super.onBind(Intent) is normally the first call in a subclass's onBind().
    @CallSuper
    override fun onBind(intent: Intent): IBinder? {
        dispatcher.onServicePreSuperOnBind()
        return super.onBind(intent)
    }

    /**
     * Created at construction, before onCreate.
     */
    private val dispatcher: ServiceLifecycleDispatcher = ServiceLifecycleDispatcher(this)
}
