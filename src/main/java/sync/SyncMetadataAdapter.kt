package sync

import androidx.lifecycle.LiveData
import app.database.RemoteSyncMetadataDao
import `in`.ralmerio.ebookreader.model.RemoteSyncMetadata

class SyncMetadataAdapter(val repository: RemoteSyncMetadataDao) :
    SyncMetadataStore {
    /**
     * Each setter below writes a per-area pending flag whose name differs from the setter's own
     * name. This one maps to daily goals.
     */
    override fun setSyncEnabled(enabled: Boolean) {
        repository.setDailyGoalsSyncPending(enabled)
    }

    override fun updateLastSynced(value: Long, userId: String) {
        repository.updateLastSynced(value, userId)
    }

    /**
     * Maps to the bookmarks pending flag.
     */
    override fun setUploadOnWifi(checked: Boolean) {
        repository.setBookmarksSyncPending(checked)
    }

    /**
     * Maps to the books-progress pending flag.
     */
    override fun setBackgroundSync(checked: Boolean) {
        repository.setBooksProgressSyncPending(checked)
    }

    /**
     * Maps to the highlights pending flag.
     */
    override fun setNotifyOnSync(checked: Boolean) {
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
