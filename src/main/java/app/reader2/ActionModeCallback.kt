package app.reader2

import android.view.ActionMode
import android.view.Menu

/** The text-selection action mode of the reader; subclasses build the menu and handle its items. */
abstract class ActionModeCallback : ActionMode.Callback {
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

    override fun onDestroyActionMode(mode: ActionMode) {}
}
