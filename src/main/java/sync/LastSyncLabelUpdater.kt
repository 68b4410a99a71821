/*
 * Sets the SyncPage's last-sync label to a fixed prefix and a space, followed by either the
 * formatted last-sync time or a not-synced text. As a Function1, it can be passed wherever a
 * (RemoteSyncMetadata?) -> Unit is expected.
 */
package sync

import `in`.ralmerio.ebookreader.model.RemoteSyncMetadata
import `in`.ralmerio.ebookreader.sync.SyncPage
import `in`.ralmerio.ereader.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LastSyncLabelUpdater(val page: SyncPage) : Function1<RemoteSyncMetadata?, Unit> {

    override fun invoke(meta: RemoteSyncMetadata?) {
        // The !! throws if this runs while the page's binding is null.
        page._binding!!.lastSyncTime.text = buildString {
            append(page.getString(R.string.last_sync_time))
            append(' ')
            append(
                if (meta != null) {
                    // Date treats lastSynced as epoch milliseconds, and the pattern gives a
                    // 12-hour time with an AM/PM marker.
                    SimpleDateFormat(
                        "dd MMM yyyy hh:mm a",
                        Locale.getDefault()
                    ).format(Date(meta.lastSynced))
                } else {
                    // Falls back to "N/A" when the page has no context.
                    page.context?.resources?.getString(R.string.not_synced) ?: "N/A"
                }
            )
        }
    }
}
