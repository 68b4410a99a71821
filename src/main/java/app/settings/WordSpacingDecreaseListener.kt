package app.settings

import android.view.View
import android.widget.TextView
import app.reader.settings.SpacingSetting
import com.google.android.material.switchmaterial.SwitchMaterial

class WordSpacingDecreaseListener(
  val wordSpacing: SpacingSetting,
  val wordSpacingDisplay: TextView,
  val publisherDefaultSwitch: SwitchMaterial,
  val panel: ReaderSettingsPanel
) : View.OnClickListener {
  override fun onClick(view: View) {
    wordSpacing.decrease()
    // The label shows the number read back after decrease(), and the change clears the
    // publisher-default switch.
    wordSpacingDisplay.text = wordSpacing.value.toString()
    publisherDefaultSwitch.isChecked = false
    panel.updateSpacing(wordSpacing)
    panel.notifyChanged("wordSpacing")
  }
}
