package sync

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.database.PreferenceStore
import app.draretra.ReadingGoalsRepository
import com.google.firebase.auth.FirebaseAuth
import `in`.ralmerio.ebookreader.model.RemoteSyncMetadata
import settings.SettingsStore

/**
 * The sync page's state: where syncs are queued (settings), the signed-in user's sync metadata for
 * the last-sync label, the preferences ("includeBooks") and the goals a sign-in hands to the user.
 */
class SyncUiState(
    val settings: SettingsStore,
    val syncMetadataStore: SyncMetadataStore,
    val preferences: PreferenceStore,
    val syncRepository: ReadingGoalsRepository,
) : ViewModel() {
    val context: Context get() = settings.appContext

    /** Read for the user signed in when the page's state is made. */
    val lastSyncLabel: LiveData<RemoteSyncMetadata?> =
        syncMetadataStore.observeMetadata(FirebaseAuth.getInstance().currentUser?.uid.orEmpty())
}
