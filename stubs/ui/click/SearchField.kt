// Stand-in for Material's clear-text end-icon delegate (package-private in material), which
// SwitchClickListener's tag 0 serves: the field it clears and the refresh of its icon.
package ui.click

import android.widget.EditText

open class SearchField(val editText: EditText?) {
    /** The clear icon shows while the field holds text. */
    var iconVisible = false
        private set

    fun refreshIconState() {
        iconVisible = !editText?.text.isNullOrEmpty()
    }
}
