/*
 * Lowers the page margins one step and shows the resulting value. It then clears the
 * publisher-default switch and pushes the setting to the panel under "pageMargins".
 */
package app.settings

import android.view.View
import android.widget.TextView
import app.reader.settings.SpacingSetting
import com.google.android.material.switchmaterial.SwitchMaterial

class PageMarginsDecreaseListener(
  val pageMargins: SpacingSetting,
  val pageMarginsDisplay: TextView,
  val publisherDefaultSwitch: SwitchMaterial,
  val panel: ReaderSettingsPanel
) : View.OnClickListener {
  override fun onClick(view: View) {
    pageMargins.decrease()
    // The label is read back after decrease(), so it shows whatever value the setting kept.
    pageMarginsDisplay.text = pageMargins.value.toString()
    publisherDefaultSwitch.isChecked = false
    panel.updateSpacing(pageMargins)
    panel.notifyChanged("pageMargins")
  }
}
