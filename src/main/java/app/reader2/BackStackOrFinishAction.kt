/*
 * Pops the reader activity's top fragment, or finishes the activity when the back stack is empty.
 */
package app.reader2

import config.DebugFlags
import logging.AppLogger
import `in`.ralmerio.ebookreader.reader.ReaderActivity

class BackStackOrFinishAction(private val activity: ReaderActivity) : () -> Unit {

    override fun invoke() {
        // This is set before finish() so the debug log shows whether finishing or popping threw.
        var isFinished = false
        try {
            if (activity.supportFragmentManager.backStackEntryCount == 0) {
                isFinished = true
                activity.finish()
            } else {
                activity.supportFragmentManager.popBackStack()
            }
        } catch (exception: Exception) {
            // Errors are swallowed, and are logged only when debug flags are on and a log handler
            // exists.
            if (DebugFlags.enabled) {
                if (AppLogger.handlers.isNotEmpty()) {
                    AppLogger.debug.log(exception, "Error while performing post ad lambda, finish: $isFinished")
                }
            }
        }
    }

}
