/*
 * Completes the shared Task exactly once, with either a result or an exception. The flag and value
 * are set under the task's lock, and the listeners are drained after the lock is released. Any
 * later completion is ignored.
 */
package tasks;

import errors.AppException;

public final class TaskCompletionSource
{
  public final Task task = new Task<>();

  public final void setException(Exception exception) {
    synchronized (task.lock) {
      if (task.isComplete) {
        return;
      }
      task.isComplete = true;
      task.exception = exception;
    }
    task.listeners.drainListeners(task);
  }

  public final void setResult(Object result) {
    synchronized (task.lock) {
      if (task.isComplete) {
        return;
      }
      task.isComplete = true;
      task.result = result;
    }
    task.listeners.drainListeners(task);
  }

  public final void setAppException(AppException exception) {
    synchronized (task.lock) {
      if (task.isComplete) {
        // Unlike the other two setters, a second completion through this path throws instead of
        // being ignored.
        throw new IllegalStateException("Task is already complete");
      }
      task.isComplete = true;
      task.exception = exception;
    }
    task.listeners.drainListeners(task);
  }
}
