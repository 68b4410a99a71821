package app.annotations

import android.view.View
import app.reader2.VisualReaderFragment

/**
 * The note button of the highlight popup: closes the popup and opens the note editor for the
 * highlight [id], or for the selection when [id] is null. [kind] 1 is the reader's popup.
 */
class AnnotationClickListener(
    private val kind: Int,
    private val fragment: VisualReaderFragment,
    private val id: Long?
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.highlightPopup?.dismiss()
        fragment.showAnnotationPopup(id)
    }
}
