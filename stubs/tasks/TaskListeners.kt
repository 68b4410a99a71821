// Stand-in for the Play Core tasks listener types and direct executor that tasks.* uses.
package tasks

import java.util.concurrent.Executor

fun interface OnSuccessListener {
    fun onSuccess(result: Any?)
}

fun interface OnFailureListener {
    fun onFailure(exception: Exception?)
}

/** Runs each command on the calling thread. */
class DirectExecutor : Executor {
    override fun execute(command: Runnable) = command.run()
}
