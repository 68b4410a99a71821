package actions

import android.view.View
import `in`.ralmerio.ebookreader.sync.SyncPage
import settings.SettingsStore

/** tag 4: the sync page's "sync now" button, which queues one sync of the library now. */
class ActionClickListener(private val target: Any, private val tag: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (tag) {
            4 -> (target as SyncPage).apply {
                tracker.logEvent("Sync now")
                SettingsStore.refresh(viewModel.settings)
            }
        }
    }
}
