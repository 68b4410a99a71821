// Stand-in for Material's password-toggle end-icon delegate (package-private in material), which
// SearchClickListener's tag 0 serves: the field whose masking it toggles and its icon state.
package ui.click

import android.text.method.PasswordTransformationMethod
import android.widget.EditText

open class PasswordToggle(val input: EditText?) {
    /** The icon shows "visible" while the text is not masked. */
    var showingText = false
        private set

    fun refreshIconState() {
        showingText = input != null && input.transformationMethod !is PasswordTransformationMethod
    }
}
