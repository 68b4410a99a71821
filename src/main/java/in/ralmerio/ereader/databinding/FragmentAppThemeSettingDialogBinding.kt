/*
 * Holds the theme dialog's RelativeLayout root, two buttons, three radio buttons and their
 * RadioGroup exactly as the caller passes them. There is no inflate or lookup here, so nothing
 * checks that the views belong together.
 */
package `in`.ralmerio.ereader.databinding

import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/**
 * View binding of res/layout/fragment_app_theme_setting_dialog.xml; AppThemeSettingDialog looks
 * the views up itself and builds it.
 */
class FragmentAppThemeSettingDialogBinding(
    private val rootView: RelativeLayout,
    @JvmField val cancelButton: MaterialButton,
    @JvmField val confirmButton: MaterialButton,
    @JvmField val darkRadio: RadioButton,
    @JvmField val lightRadio: RadioButton,
    @JvmField val systemDefaultRadio: RadioButton,
    @JvmField val themeChooserRadioButtonGroup: RadioGroup,
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView
}
