package app.reader

import android.graphics.PointF
import android.view.View
import org.readium.r2.navigator.VisualNavigator

/** Turns the page on a tap near the left or right edge of the view. */
class EdgeTapNavigation(private val navigator: VisualNavigator, private val edgeRatio: Double = 0.3) {

    /** True when the tap was on an edge and the navigator moved. */
    fun onTap(point: PointF, view: View): Boolean {
        val width = view.width.toDouble()
        if (width <= 0) return false
        return when {
            point.x < width * edgeRatio -> navigator.goBackward(animated = false)
            point.x > width * (1 - edgeRatio) -> navigator.goForward(animated = false)
            else -> false
        }
    }
}
