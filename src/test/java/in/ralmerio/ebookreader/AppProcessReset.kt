package `in`.ralmerio.ebookreader

import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.trackers.Trackers
import org.koin.core.context.stopKoin
import org.robolectric.internal.ClassTracker
import org.robolectric.internal.ShadowProvider
import timber.log.Timber

/**
 * Robolectric builds a new Application for each test in one process, where a device would start a
 * new process: after each test this clears what the app's start leaves in static state (Koin's
 * global container, WorkManager's instance and constraint trackers, planted Timber trees), as a new process would.
 * Registered in META-INF/services; it adds no shadows.
 */
class AppProcessReset : ShadowProvider {
    override fun reset(classTracker: ClassTracker?) {
        stopKoin()
        WorkManagerImpl.setDelegate(null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        // Its network tracker listens to the last test's ConnectivityManager.
        Trackers::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        Timber.uprootAll()
    }

    override fun getProvidedPackageNames(): Array<String> = emptyArray()

    override fun getShadows(): Collection<Map.Entry<String, String>> = emptyList()
}
