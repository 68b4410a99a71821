// Stand-in for the Material end-icon delegate click target that AudioControlClickListener's tag 0
// forwards a click to.
package ui.click

fun interface ClickTarget {
    fun onClicked()
}
