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
    val value = wordSpacing.value
    // Shows "auto" when the new value equals autoValue, and otherwise the number read back after
    // decrease(); the change clears the publisher-default switch.
    wordSpacingDisplay.text = if (value == wordSpacing.autoValue) "auto" else value.toString()
    publisherDefaultSwitch.isChecked = false
    panel.updateSpacing(wordSpacing)
    panel.notifyChanged("wordSpacing")
  }
}
