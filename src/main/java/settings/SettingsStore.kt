package settings

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import `in`.ralmerio.ebookreader.sync.SyncWorker

/**
 * Where the cloud sync is scheduled from: Application queues the periodic SyncWorker under
 * syncWorkName; the static calls run one sync now (after a change to the library, after sign-in,
 * from "sync now" and when "include books" is turned on).
 */
class SettingsStore(context: Context) {
    val appContext: Context = context.applicationContext
    val syncWorkName = "syncWork"

    companion object {
        fun refresh(store: SettingsStore) = syncNow(store.appContext, store.syncWorkName)

        fun save(store: SettingsStore) = syncNow(store.appContext, store.syncWorkName)

        fun onIncludeBooksChecked(context: Context) = refresh(SettingsStore(context))

        fun requestBackup(context: Context) = refresh(SettingsStore(context))

        private fun syncNow(context: Context, workName: String) {
            val request = OneTimeWorkRequest.Builder(SyncWorker::class.java)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            WorkManager.getInstance(context).enqueueUniqueWork("$workName-now", ExistingWorkPolicy.KEEP, request)
        }
    }
}
