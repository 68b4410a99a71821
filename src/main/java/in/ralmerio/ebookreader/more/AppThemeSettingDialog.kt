package `in`.ralmerio.ebookreader.more

import analytics.AnalyticsTracker
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import app.database.PreferenceStore
import `in`.ralmerio.ereader.databinding.FragmentAppThemeSettingDialogBinding
import `in`.ralmerio.ereader.R
import org.koin.android.ext.android.inject

/**
 * Dialog for choosing system default, light or dark theme. The choice is stored as an int under
 * "theme" with the meaning MainActivity applies at launch: 0 light, 1 dark, 2 system default.
 */
class AppThemeSettingDialog : DialogFragment() {

    lateinit var binding: FragmentAppThemeSettingDialogBinding
    val settings: PreferenceStore by inject()
    val analytics: AnalyticsTracker by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Bind the inflated layout's views, failing on any missing one
        val view = layoutInflater.inflate(R.layout.fragment_app_theme_setting_dialog, container, false)
        ViewBindings.findChildViewById<MaterialTextView>(view, R.id.app_theme)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.app_theme))
        val cancelButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.cancel_button)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.cancel_button))
        val confirmButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.confirm_button)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.confirm_button))
        val dark = ViewBindings.findChildViewById<RadioButton>(view, R.id.dark)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.dark))
        val light = ViewBindings.findChildViewById<RadioButton>(view, R.id.light)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.light))
        val systemDefault = ViewBindings.findChildViewById<RadioButton>(view, R.id.system_default)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.system_default))
        val themeChooserRadioButtonGroup = ViewBindings.findChildViewById<RadioGroup>(view, R.id.theme_chooser_radio_button_group)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.theme_chooser_radio_button_group))
        binding = FragmentAppThemeSettingDialogBinding(
            view as RelativeLayout,
            cancelButton,
            confirmButton,
            dark,
            light,
            systemDefault,
            themeChooserRadioButtonGroup
        )
        // Cancel closes without touching the stored preference or the current night mode.
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
        // A transparent window background means only the inflated layout draws the dialog's
        // visible area.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        dialog?.window?.setGravity(Gravity.CENTER_VERTICAL)
        // Tapping outside dismisses like cancel, so nothing is saved.
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.show()

        // Stored 1 (dark) maps to index 2 and 2 (system default) to index 0; any other value,
        // including a missing key that falls back to DEFAULT_THEME, checks the light button.
        val themeIndex = when (settings.sharedPreferences.getInt("theme", DEFAULT_THEME)) {
            1 -> 2
            2 -> 0
            else -> 1
        }

        when (themeIndex) {
            0 -> binding.systemDefaultRadio.isChecked = true
            1 -> binding.lightRadio.isChecked = true
            2 -> binding.darkRadio.isChecked = true
        }

        binding.confirmButton.setOnClickListener {
            // With no button checked, or light checked, DEFAULT_THEME (0) is saved.
            val theme = when (binding.themeChooserRadioButtonGroup.checkedRadioButtonId) {
                R.id.dark -> 1
                R.id.system_default -> 2
                else -> DEFAULT_THEME
            }
            // The night mode is applied at once, before it is persisted. Theme 1 maps to
            // MODE_NIGHT_YES, 2 to follow-system and anything else to MODE_NIGHT_NO.
            AppCompatDelegate.setDefaultNightMode(
                when (theme) {
                    1 -> AppCompatDelegate.MODE_NIGHT_YES
                    2 -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                    else -> AppCompatDelegate.MODE_NIGHT_NO
                }
            )
            // Uses the same "theme" key read when the dialog opens. apply() writes asynchronously.
            settings.sharedPreferences.edit().putInt("theme", theme).apply()
            dismiss()
            // The theme is logged as a string, for example "1" for dark.
            analytics.trackEvent("ThemeChanged", Bundle().apply { putString("theme", theme.toString()) })
        }

        return binding.root
    }

    companion object {
        const val DEFAULT_THEME = 0
    }
}
