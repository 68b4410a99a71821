package `in`.ralmerio.ebookreader.more

import `in`.ralmerio.ebookreader.TestApp.tab
import `in`.ralmerio.ebookreader.TestApp.click
import android.app.Dialog
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatDelegate
import `in`.ralmerio.ebookreader.TestApp.idle
import `in`.ralmerio.ebookreader.TestApp.shown
import `in`.ralmerio.ebookreader.TestApp.startMain
import `in`.ralmerio.ereader.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The theme chosen in the More tab's dialog is the one MainActivity applies at the next start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class AppThemeSettingDialogTest {

    /** Starts the app, opens More → Dark mode and returns the dialog shown. */
    private fun openThemeDialog(): Dialog {
        val activity = startMain().get()
        click(tab(activity, R.id.navigation_more), 0)
        return ShadowDialog.getLatestDialog()
    }

    private fun chooseThenRestart(radioId: Int, mode: Int) {
        val dialog = openThemeDialog()
        dialog.findViewById<RadioButton>(radioId).isChecked = true
        dialog.findViewById<android.view.View>(R.id.confirm_button).performClick()
        idle()
        // A new process starts with the platform's default until MainActivity applies the stored theme.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
        assertTrue(openThemeDialog().findViewById<RadioButton>(radioId).isChecked)
        assertEquals(mode, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun theChosenThemeIsAppliedAtTheNextStart() {
        chooseThenRestart(R.id.dark, AppCompatDelegate.MODE_NIGHT_YES)
        chooseThenRestart(R.id.system_default, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        chooseThenRestart(R.id.light, AppCompatDelegate.MODE_NIGHT_NO)
    }
}
