package sync

import androidx.lifecycle.LiveData
import app.database.RemoteSyncMetadataDao
import `in`.ralmerio.ebookreader.model.RemoteSyncMetadata

class SyncMetadataAdapter(val repository: RemoteSyncMetadataDao) :
    SyncMetadataStore {
    override fun setDailyGoalsSyncPending(enabled: Boolean) {
        repository.setDailyGoalsSyncPending(enabled)
    }

    override fun updateLastSynced(value: Long, userId: String) {
        repository.updateLastSynced(value, userId)
    }

    override fun setBookmarksSyncPending(checked: Boolean) {
        repository.setBookmarksSyncPending(checked)
    }

    override fun setBooksProgressSyncPending(checked: Boolean) {
        repository.setBooksProgressSyncPending(checked)
    }

    override fun setHighlightsSyncPending(checked: Boolean) {
        repository.setHighlightsSyncPending(checked)
    }

    override fun saveMetadata(syncMetadata: RemoteSyncMetadata) {
        repository.insertMetadata(syncMetadata)
    }

    override fun getMetadata(userId: String): RemoteSyncMetadata? {
        return repository.getSyncMetadata(userId)
    }

    /**
     * Emits null while no metadata exists for this user.
     */
    override fun observeMetadata(userId: String): LiveData<RemoteSyncMetadata?> {
        return repository.getSyncMetadataLive(userId)
    }
}
