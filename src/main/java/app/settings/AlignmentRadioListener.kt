/*
 * Records the checked alignment radio as the selected index and turns off the publisher-default
 * switch. It then pushes the choice to the panel and reports a "textAlign" change.
 */
package app.settings

import android.widget.RadioGroup
import app.reader.settings.IndexedChoice
import com.google.android.material.switchmaterial.SwitchMaterial

class AlignmentRadioListener(
  val publisherDefaultSwitch: SwitchMaterial,
  val panel: ReaderSettingsPanel,
  alignmentRadios: ArrayList<*>,
  val alignment: IndexedChoice
) : RadioGroup.OnCheckedChangeListener {
  val alignmentRadios: List<*> = alignmentRadios

  override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
    // selectedIndex is set before updateChoice so the panel receives the new position.
    alignment.selectedIndex = ReaderSettingsPanel.indexOfChecked(checkedId, alignmentRadios)
    publisherDefaultSwitch.isChecked = false
    panel.updateChoice(alignment)
    panel.notifyChanged("textAlign")
  }
}
