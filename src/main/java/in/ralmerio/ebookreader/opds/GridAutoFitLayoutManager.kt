/*
 * Grid layout that recomputes its span count during layout only when the width has changed since
 * the last pass. It sizes from the padded space along the scroll axis, then runs normal grid
 * layout.
 */
package `in`.ralmerio.ebookreader.opds

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridAutoFitLayoutManager protected constructor() : GridLayoutManager(null, 0) {
    /**
     * Starts at zero, so any nonzero first width triggers a recompute.
     */
    private var lastWidth = 0
    private var needsSpanUpdate = false
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        val width = width
        val height = height
        // Recompute the span count whenever the width changes
        if (width != lastWidth) {
            needsSpanUpdate = true
            lastWidth = width
        }
        if (needsSpanUpdate) {
            val maxSize =
                if (orientation == VERTICAL) width - paddingRight - paddingLeft else height - paddingTop - paddingBottom
            spanCount = Math.max(1, maxSize / 0)
            needsSpanUpdate = false
        }
        super.onLayoutChildren(recycler, state)
    }
}
