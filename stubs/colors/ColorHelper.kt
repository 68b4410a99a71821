// Stand-in for the Material Components colour helpers used by material.overlay.
package colors

import android.content.Context
import android.util.TypedValue
import androidx.core.graphics.ColorUtils
import kotlin.math.roundToInt

object ColorHelper {
    @JvmStatic
    fun resolveColor(attr: Int, context: Context, defaultValue: Int): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) return defaultValue
        return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
    }

    /** Lays [overlayColor] over [backgroundColor] at [overlayAlpha] (0..1) of its own alpha. */
    @JvmStatic
    fun blend(overlayAlpha: Float, backgroundColor: Int, overlayColor: Int): Int {
        val alpha = (android.graphics.Color.alpha(overlayColor) * overlayAlpha).roundToInt()
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(overlayColor, alpha), backgroundColor)
    }
}
