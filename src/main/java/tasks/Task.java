package tasks;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

public final class Task<TResult> {

    public final Object lock = new Object();

    /**
     * isComplete, result and exception change only under lock, and a task completes at most once.
     */
    @GuardedBy("lock")
    public boolean isComplete;

    @GuardedBy("lock")
    public Object result;

    @GuardedBy("lock")
    public Exception exception;

    public final CompleteListenerQueue listeners = new CompleteListenerQueue();

    /** Returns the exception the task failed with, if any. */
    @Nullable
    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    /**
     * Returns the completed result.
     *
     * @throws IllegalStateException if the task is not yet complete
     * @throws WrappedTaskException if the task failed
     * @see #getException()
     * @see #isSuccessful()
     */
    public final TResult getResult() {
        // Checks for failure before returning the result, so a failed task never yields a result.
        synchronized (lock) {
            if (!isComplete) {
                throw new IllegalStateException("Task is not yet complete");
            } else if (exception != null) {
                throw new WrappedTaskException(exception);
            }
            return (TResult) result;
        }
    }

    /**
     * Returns true if the task has completed without an exception.
     */
    public final boolean isSuccessful() {
        synchronized (lock) {
            // A completed task with a null exception counts as successful, even when its result is
            // null.
            return isComplete && exception == null;
        }
    }

    /**
     * Sets the result of the Task; throws if it is already completed.
     */
    public final void setResult(Object result) {
        synchronized (lock) {
            // Unlike TaskCompletionSource.setResult, a second completion throws here.
            if (isComplete) {
                throw new IllegalStateException("Task is already complete");
            }
            isComplete = true;
            this.result = result;
        }
        // Drained after the lock is released, so listeners on other threads can read the task
        // during the drain.
        listeners.drainListeners(this);
    }

    /**
     * Checks if the Task has completed and notifies all registered listeners if
     * so.
     */
    public final void notifyListeners() {
        // Does nothing for an incomplete task; queued listeners run once the task completes.
        synchronized (lock) {
            if (!isComplete) {
                return;
            }
        }
        listeners.drainListeners(this);
    }
}
