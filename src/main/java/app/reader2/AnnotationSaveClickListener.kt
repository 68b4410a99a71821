/*
 * Saves the dialog's edited text as the highlight's annotation through the fragment's model, then
 * closes the dialog and hides the keyboard.
 */
package app.reader2

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import `in`.ralmerio.ebookreader.model.Highlight

class AnnotationSaveClickListener(
    private val editText: EditText,
    private val fragment: VisualReaderFragment,
    private val highlight: Highlight,
    private val dialog: AlertDialog,
    private val activity: FragmentActivity,
) : View.OnClickListener
{

    override fun onClick(view: View)
    {
        // The text is passed on as typed, so an empty field stores an empty annotation.
        val annotation = editText.text.toString()
        val readerModel = fragment.model
        readerModel.updateAnnotation(highlight.id, annotation)
        VisualReaderFragment.AnnotationPopupJob.dismissAndHideKeyboard(dialog, fragment, activity, editText)
    }

}
