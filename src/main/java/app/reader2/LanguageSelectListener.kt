/*
 * Stores the index of the tapped dialog row in the shared reference without dismissing the dialog.
 */
package app.reader2

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

class LanguageSelectListener(private val selected: Ref.IntRef) : DialogInterface.OnClickListener
{
    override fun onClick(dialog: DialogInterface?, which: Int)
    {
        selected.element = which
    }
}
