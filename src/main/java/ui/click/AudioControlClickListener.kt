/*
 * Dispatches a click by tag to a receiver cast to the type that tag expects: a ClickTarget, the
 * screen reader's fast-forward, or an audiobook activity. A receiver of the wrong type throws
 * ClassCastException.
 */
package ui.click

import android.view.View
import app.tts.ScreenReaderFragment
import org.readium.r2.navigator.audiobook.R2AudiobookActivity

class AudioControlClickListener(val receiver: Any, val tag: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (tag) {
            0 -> (receiver as ClickTarget).apply {
                onClicked()
            }
            1 -> (receiver as ScreenReaderFragment).apply {
                // Presses the fast-forward button only when the screen reader does not handle
                // control code 2.
                if (!screenReader.handleControl(2)) {
                    binding.fastForwardButton.callOnClick()
                    tracker().logEvent("Reader Audio Fast Forward ")
                }
            }
            else -> (receiver as R2AudiobookActivity).apply {
                b(false) {}
            }
        }
    }
}
