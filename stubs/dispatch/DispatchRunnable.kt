// Stand-in for the Play Core tasks dispatcher: hands a failed task's exception to the listener.
package dispatch

import tasks.ExecutorFailureListener
import tasks.Task

class DispatchRunnable(private val kind: Int, private val owner: Any, private val task: Task<*>) : Runnable {
    override fun run() {
        val failure = owner as ExecutorFailureListener
        synchronized(failure.lock) {
            failure.listener?.onFailure(task.getException())
        }
    }
}
