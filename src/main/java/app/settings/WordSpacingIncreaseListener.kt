/*
 * Raises word spacing one step, shows the new value and clears the publisher-default switch. It
 * then pushes the setting to the panel under "wordSpacing".
 */
package app.settings

import android.view.View
import android.widget.TextView
import app.reader.settings.SpacingSetting
import com.google.android.material.switchmaterial.SwitchMaterial

class WordSpacingIncreaseListener(
  val wordSpacing: SpacingSetting,
  val wordSpacingDisplay: TextView,
  val publisherDefaultSwitch: SwitchMaterial,
  val panel: ReaderSettingsPanel
) : View.OnClickListener {
  override fun onClick(view: View) {
    wordSpacing.increase()
    val value = wordSpacing.value
    // The label reads "auto" when the value equals autoValue, and the number otherwise.
    wordSpacingDisplay.text = if (value == wordSpacing.autoValue) "auto" else value.toString()
    publisherDefaultSwitch.isChecked = false
    panel.updateSpacing(wordSpacing)
    panel.notifyChanged("wordSpacing")
  }
}
