package app.outline

import `in`.ralmerio.ebookreader.model.Highlight

/** The outline's highlights page: what a tapped highlight row (TaggedClickListener) reports to. */
interface OutlineDialog {
    val onHighlightSelected: (Highlight) -> Unit
}
