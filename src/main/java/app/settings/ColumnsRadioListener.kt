/*
 * Records the checked column-count radio as the selected index and turns off the publisher-default
 * switch. It then pushes the choice to the panel and reports a "colCount" change.
 */
package app.settings

import android.widget.RadioGroup
import app.reader.settings.IndexedChoice
import com.google.android.material.switchmaterial.SwitchMaterial

class ColumnsRadioListener(
  val publisherDefaultSwitch: SwitchMaterial,
  val panel: ReaderSettingsPanel,
  columnsRadios: ArrayList<*>,
  val columnsCount: IndexedChoice
) : RadioGroup.OnCheckedChangeListener {
  val columnsRadios: List<*> = columnsRadios

  override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
    // The index is stored before updateChoice so the panel sees the new count.
    columnsCount.selectedIndex = ReaderSettingsPanel.indexOfChecked(checkedId, columnsRadios)
    publisherDefaultSwitch.isChecked = false
    panel.updateChoice(columnsCount)
    panel.notifyChanged("colCount")
  }
}
