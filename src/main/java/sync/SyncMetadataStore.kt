package sync

import androidx.lifecycle.LiveData
import `in`.ralmerio.ebookreader.model.RemoteSyncMetadata

/**
 * Per-user sync state: Drive file ids, the per-area "sync pending" flags and the last sync time.
 */
interface SyncMetadataStore {
    fun setDailyGoalsSyncPending(pending: Boolean)
    fun updateLastSynced(value: Long, userId: String)
    fun setBookmarksSyncPending(pending: Boolean)
    fun setBooksProgressSyncPending(pending: Boolean)
    fun setHighlightsSyncPending(pending: Boolean)
    fun saveMetadata(syncMetadata: RemoteSyncMetadata)
    fun getMetadata(userId: String): RemoteSyncMetadata?
    fun observeMetadata(userId: String): LiveData<RemoteSyncMetadata?>
}
