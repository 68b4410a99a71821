/*
 * Dispatches a click by tag to one of seven receivers, each cast to the type its tag expects. The
 * actions are clearing a search field, applying the chosen app theme, showing a reminder hint,
 * signing out, launching an upsell flow, dismissing a popup, or stepping a value on an audiobook
 * activity. A receiver of the wrong type throws ClassCastException.
 */
package ui.click

import android.view.View
import android.widget.PopupWindow
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import config.DebugFlags
import `in`.ralmerio.ebookreader.more.AppThemeSettingDialog
import `in`.ralmerio.ebookreader.drareTra.GoalFragment
import `in`.ralmerio.ebookreader.sync.SyncPage
import `in`.ralmerio.ebookreader.upsell.UpSellFragment
import `in`.ralmerio.ereader.R
import logging.AppLogger
import org.readium.r2.navigator.R2BasicWebView
import org.readium.r2.navigator.audiobook.R2AudiobookActivity
import util.AppTheme

class SwitchClickListener(val receiver: Any, val tag: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (tag) {
            0 -> (receiver as SearchField).apply {
                editText?.let {
                    it.text?.clear()
                    refreshIconState()
                }
            }
            1 -> (receiver as AppThemeSettingDialog).apply {
                val cId = binding.themeChooserRadioButtonGroup.checkedRadioButtonId
                val v: View = binding.themeChooserRadioButtonGroup.findViewById(cId)
                // The theme follows the checked button's position in the group rather than its
                // view id, so reordering the buttons changes which theme each one picks.
                val idx = binding.themeChooserRadioButtonGroup.indexOfChild(v)
                // Maps positions 0, 1 and 2 to ids 1, 2 and 3, and any other position to 1. For
                // example, the third button gives 3, which is logged with the name of
                // AppTheme.values()[2].
                val id = when (idx) {
                    0 -> 1
                    1 -> 2
                    2 -> 3
                    else -> 1
                }
                analytics.logEvent("Theme changed to ${AppTheme.values()[id - 1].name}")
                // Results 0, 1 and 2 store that theme index and set light, dark or follow-system
                // night mode. Any other result changes neither, but the dialog still closes.
                when (AppTheme.ordinalOf(id)) {
                    0 -> {
                        settings.putInt(0, "theme")
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    }
                    1 -> {
                        settings.putInt(1, "theme")
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    }
                    2 -> {
                        settings.putInt(2, "theme")
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                    }
                }
                dismiss()
            }
            2 -> (receiver as GoalFragment).apply {
                Toast.makeText(requireContext(), "Turn on the reminders switch to set the time", Toast.LENGTH_SHORT).show()
            }
            3 -> (receiver as SyncPage).apply {
                tracker.logEvent("Sign out")
                /*
                 * Signing out from Firebase.
                 */
                mAuth.signOut()
                // Switches the page to its signed-out state as soon as signOut returns.
                showSignedOutState()
                Toast.makeText(requireContext(), R.string.sing_out_successful, Toast.LENGTH_SHORT).show()
            }
            4 -> (receiver as UpSellFragment).apply {
                viewModel.launchFrom(this)
            }
            5 -> (receiver as PopupWindow).apply {
                dismiss()
            }
            else -> (receiver as R2AudiobookActivity).apply {
                // The sum is applied only when it would not exceed h; otherwise the click does
                // nothing.
                if (g.toInt() + i <= h) {
                    g += i
                    B().b(g)
                }
            }
        }
    }
}
