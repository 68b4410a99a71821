package app.reader2

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import `in`.ralmerio.ebookreader.model.Highlight
import org.readium.r2.navigator.Selection

/** Saves a new note on the captured selection, in the tint shown beside it. */
class AnnotationCreateClickListener(
    private val fragment: VisualReaderFragment,
    private val selection: Selection,
    private val tint: Int,
    private val note: EditText,
    private val dialog: AlertDialog,
    private val activity: FragmentActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.model.addHighlight(selection.locator, Highlight.Style.HIGHLIGHT, tint, note.text.toString())
        VisualReaderFragment.AnnotationPopupJob.dismissAndHideKeyboard(dialog, fragment, activity, note)
    }
}

/** Forgets the highlight the colour popup was opened for. */
class HighlightDismissListener(private val fragment: VisualReaderFragment) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        fragment.model.activeHighlightId.value = null
    }
}

/** A dialog button that only closes the dialog. */
class NoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {}
}
