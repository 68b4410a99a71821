/*
 * Implements SyncMetadataStore by forwarding each call unchanged to RemoteSyncMetadataDao, so the
 * store adds no caching, validation or threading of its own. The pending-sync flags take no user
 * id, while the last-synced time and the metadata reads are keyed by userId.
 */
package sync

import androidx.lifecycle.LiveData
import app.database.RemoteSyncMetadataDao
import `in`.ralmerio.ebookreader.model.RemoteSyncMetadata

class SyncMetadataAdapter(val dao: RemoteSyncMetadataDao) :
    SyncMetadataStore {
    override fun setDailyGoalsSyncPending(pending: Boolean) {
        dao.setDailyGoalsSyncPending(pending)
    }

    override fun updateLastSynced(value: Long, userId: String) {
        dao.updateLastSynced(value, userId)
    }

    override fun setBookmarksSyncPending(pending: Boolean) {
        dao.setBookmarksSyncPending(pending)
    }

    override fun setBooksProgressSyncPending(pending: Boolean) {
        dao.setBooksProgressSyncPending(pending)
    }

    override fun setHighlightsSyncPending(pending: Boolean) {
        dao.setHighlightsSyncPending(pending)
    }

    override fun saveMetadata(syncMetadata: RemoteSyncMetadata) {
        dao.insertMetadata(syncMetadata)
    }

    /**
     * Passes the DAO's nullable result straight through, so callers must handle null.
     */
    override fun getMetadata(userId: String): RemoteSyncMetadata? {
        return dao.getSyncMetadata(userId)
    }

    override fun observeMetadata(userId: String): LiveData<RemoteSyncMetadata?> {
        return dao.getSyncMetadataLive(userId)
    }
}
