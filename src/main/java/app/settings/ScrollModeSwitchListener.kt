package app.settings

import android.widget.CompoundButton
import app.reader.settings.ScrollModeSetting
import com.google.android.material.switchmaterial.SwitchMaterial
import org.readium.r2.navigator.pager.R2EpubPageFragment as g_2
import org.readium.r2.navigator.pager.R2PagerAdapter

class ScrollModeSwitchListener(
  val scrollMode: ScrollModeSetting,
  val scrollModeSwitch: SwitchMaterial,
  val panel: ReaderSettingsPanel
) : CompoundButton.OnCheckedChangeListener {

  override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
    // The stored mode comes from the switch's own state, and is saved and announced before any
    // page is touched.
    scrollMode.scrollMode = scrollModeSwitch.isChecked
    panel.updateSwitch(scrollMode)
    panel.notifyChanged("scroll")
    val current = (panel.resourcePager().adapter as R2PagerAdapter).h
    val previous = (panel.resourcePager().adapter as R2PagerAdapter).i
    val next = (panel.resourcePager().adapter as R2PagerAdapter).j
    // Pages change only when `current` is a g_2 with a non-null c; previous and next are skipped
    // unless they qualify the same way.
    if (current is g_2) {
      val webView = current.c
      if (webView != null) {
        // Keep the current position and line the neighbouring pages up before switching modes
        webView.a("readium.scrollToPosition(\"" + webView.progression + "\");", null)
        (previous as? g_2)?.c?.a("readium.scrollToEnd();", null)
        (next as? g_2)?.c?.a("readium.scrollToStart();", null)
        // The scroll scripts are queued on all three pages before any page changes mode.
        webView.setScrollMode(isChecked)
        (previous as? g_2)?.c?.setScrollMode(isChecked)
        (next as? g_2)?.c?.setScrollMode(isChecked)
      }
    }
  }
}
