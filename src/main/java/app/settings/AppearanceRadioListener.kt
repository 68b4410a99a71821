/*
 * Stores the checked appearance radio's position, then applies the matching background colour to
 * the resource pager and posts it to the panel. Finally it updates the choice and reports an
 * "appearance" change.
 */
package app.settings

import android.graphics.Color
import android.widget.RadioGroup
import app.reader.settings.IndexedChoice
import config.DebugFlags
import logging.AppLogger

class AppearanceRadioListener(
  appearanceRadios: ArrayList<*>,
  val appearance: IndexedChoice,
  val panel: ReaderSettingsPanel
) : RadioGroup.OnCheckedChangeListener {
  val appearanceRadios: List<*> = appearanceRadios

  override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
    val index = ReaderSettingsPanel.indexOfChecked(checkedId, appearanceRadios)
    appearance.selectedIndex = index
    // The debug line is written only when logging is enabled and at least one tree is planted.
    if (DebugFlags.loggingEnabled) {
      val dispatcher = AppLogger.dispatcher
      if (AppLogger.trees.size > 0) {
        dispatcher.debug("Font color changed")
      }
    }
    // Indexes 0 to 2 each pick a colour. Any other index falls back to the same colour as index 1.
    val background = when (index) {
      0 -> ReaderSettingsPanel.BackgroundColor("#ffffff")
      1 -> ReaderSettingsPanel.BackgroundColor("#faf4e8")
      2 -> ReaderSettingsPanel.BackgroundColor("#000000")
      else -> ReaderSettingsPanel.BackgroundColor("#faf4e8")
    }
    panel.resourcePager().setBackgroundColor(Color.parseColor(background.hex))
    panel.backgroundColor.postValue(background)
    panel.updateChoice(appearance)
    panel.notifyChanged("appearance")
  }
}
