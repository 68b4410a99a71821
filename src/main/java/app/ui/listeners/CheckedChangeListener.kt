package app.ui.listeners

import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import `in`.ralmerio.ebookreader.sync.SyncPage
import settings.SettingsStore

/**
 * kind 0 expects a Chip owner, any other value a SyncPage; a mismatched owner throws
 * ClassCastException.
 */
class CheckedChangeListener(
    private val owner: Any,
    private val kind: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                // Chip's own internal listener (not reachable from outside Material) took this
                // event; only the owner's type is checked here.
                owner as Chip
            }
            else -> {
                // "Include books" toggle on the sync page
                val page = owner as SyncPage
                page.tracker.logEvent("Change include books setting to $isChecked")
                val ui = page.viewModel
                ui.preferences.putBoolean("includeBooks", isChecked)
                // Only turning it on requests a backup; turning it off just stores the setting.
                if (isChecked) {
                    SettingsStore.requestBackup(ui.context)
                }
            }
        }
    }
}
