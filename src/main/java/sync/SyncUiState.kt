package sync

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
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
    val goalsRepository: ReadingGoalsRepository,
) : ViewModel() {
    val context: Context get() = settings.appContext

    /** The signed-in user, set again when a user signs in on the page. */
    val signedInUser = MutableLiveData(FirebaseAuth.getInstance().currentUser?.uid.orEmpty())

    /** The signed-in user's sync metadata. */
    val syncMetadata: LiveData<RemoteSyncMetadata?> =
        signedInUser.switchMap { syncMetadataStore.observeMetadata(it) }
}
