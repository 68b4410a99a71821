package app.settings

import android.widget.CompoundButton
import app.reader.settings.ScrollModeSetting
import com.google.android.material.switchmaterial.SwitchMaterial
import org.readium.r2.navigator.pager.R2EpubPageFragment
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
    val current = (panel.resourcePager().adapter as R2PagerAdapter).getCurrentFragment()
    val previous = (panel.resourcePager().adapter as R2PagerAdapter).getPreviousFragment()
    val next = (panel.resourcePager().adapter as R2PagerAdapter).getNextFragment()
    // Pages change only when `current` is an R2EpubPageFragment with a web view; previous and
    // next are skipped unless they qualify the same way.
    if (current is R2EpubPageFragment) {
      val webView = current.webView
      if (webView != null) {
        // Keep the current position and line the neighbouring pages up before switching modes
        webView.runJavaScript("readium.scrollToPosition(\"" + webView.progression + "\");", null)
        (previous as? R2EpubPageFragment)?.webView?.runJavaScript("readium.scrollToEnd();", null)
        (next as? R2EpubPageFragment)?.webView?.runJavaScript("readium.scrollToStart();", null)
        // The scroll scripts are queued on all three pages before any page changes mode.
        webView.setScrollMode(isChecked)
        (previous as? R2EpubPageFragment)?.webView?.setScrollMode(isChecked)
        (next as? R2EpubPageFragment)?.webView?.setScrollMode(isChecked)
      }
    }
  }
}
