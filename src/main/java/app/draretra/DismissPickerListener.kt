/*
 * Cancel listener that dismisses the given MaterialTimePicker when its dialog is cancelled, for
 * example by the back button.
 */
package app.draretra

import android.content.DialogInterface
import com.google.android.material.timepicker.MaterialTimePicker

class DismissPickerListener(private val picker: MaterialTimePicker) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        picker.dismiss()
    }
}
