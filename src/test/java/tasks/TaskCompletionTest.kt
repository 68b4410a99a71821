/*
 * Tests the task classes: `TaskCompletionSource` completes its `Task` once, and listeners run
 * through the executor they were added with. Success or a result goes to complete and success
 * listeners; an exception goes to failure listeners. `TaskAwaiter.await` wraps a failure in
 * `ExecutionException`, while `getResult` wraps it in `WrappedTaskException`. With the main-thread
 * executor, listeners run only when the main looper is run.
 */
package tasks

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.ExecutionException

@RunWith(RobolectricTestRunner::class)
class TaskCompletionTest {
    @Test
    fun resultReachesSuccessListenerOnceAndNotFailureListener() {
        val source = TaskCompletionSource()
        val results = ArrayList<Any?>()
        val failures = ArrayList<Exception?>()
        // `directExecutor` runs listeners on the calling thread, so their effects are visible
        // right after `setResult`.
        source.task.listeners.addListener(ExecutorCompleteListener(Tasks.directExecutor) { results.add(it) })
        source.task.listeners.addListener(ExecutorFailureListener(Tasks.directExecutor) { failures.add(it) })

        source.setResult("done")
        // A second `setResult` is ignored without throwing; `results` still holds only "done".
        source.setResult("again")

        assertEquals(listOf<Any?>("done"), results)
        assertTrue(failures.isEmpty())
        assertEquals("done", TaskAwaiter.await<String>(source.task))
        try {
            // Unlike `setResult`, setting an exception on a completed task throws
            // `IllegalStateException`.
            source.setAppException(errors.AppException("late"))
            fail()
        } catch (expected: IllegalStateException) {
        }
    }

    @Test
    fun failureReachesFailureListenerAndAwaitThrows() {
        val source = TaskCompletionSource()
        val error = IllegalStateException("broken")
        val failures = ArrayList<Exception?>()
        source.task.listeners.addListener(ExecutorFailureListener(Tasks.directExecutor) { failures.add(it) })

        source.setException(error)

        assertEquals(listOf<Exception?>(error), failures)
        try {
            // `await` surfaces the stored exception as the cause of an `ExecutionException`.
            TaskAwaiter.await<Any>(source.task)
            fail()
        } catch (e: ExecutionException) {
            assertSame(error, e.cause)
        }
        try {
            // Reading the result of a failed task throws, wrapping the same exception.
            source.task.getResult()
            fail()
        } catch (e: WrappedTaskException) {
            assertSame(error, e.cause)
        }
    }

    @Test
    fun completeListenerRunsOnMainLooperAfterCompletion() {
        val task = Task<String>()
        val seen = ArrayList<Task<*>>()
        task.listeners.addListener(ExecutorSuccessListener(Tasks.mainThreadExecutor) { seen.add(it) })
        // Notifying before the task completes must not reach the success listener.
        task.notifyListeners()
        task.setResult(null)
        // The main-thread executor posts to the main looper, so nothing has run yet.
        assertTrue(seen.isEmpty())

        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, seen.size)
        assertTrue(seen[0].isSuccessful)
        // A null result still counts as success.
        assertNull(seen[0].getResult())
    }
}
