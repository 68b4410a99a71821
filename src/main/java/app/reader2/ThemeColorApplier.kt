/*
 * Applies theme colors to the reader screen binding: the background color to the background view,
 * and the text color to both the primary and secondary text.
 */
package app.reader2

import `in`.ralmerio.ebookreader.reader.ReaderFragment
import android.graphics.Color
import app.settings.TtsController

class ThemeColorApplier(
    private val owner: ReaderFragment
): (TtsController.ThemeColors) -> Unit {
    override fun invoke(colors: TtsController.ThemeColors) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, such as
        // one that is neither #RRGGBB nor a known color name.
        owner.getScreenReaderBinding().backgroundView.setBackgroundColor(Color.parseColor( colors.background) )
        owner.getScreenReaderBinding().primaryText.setTextColor(Color.parseColor( colors.textColor) )
        owner.getScreenReaderBinding().secondaryText.setTextColor(Color.parseColor( colors.textColor) )
    }
}
