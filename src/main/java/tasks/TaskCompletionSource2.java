package tasks;

import errors.AppException;

public final class TaskCompletionSource2
{
  public final Task2 task = new Task2<>();

  /**
   * setException and setResult ignore a second completion, whereas setAppException throws.
   */
  public final void setException(Exception exception) {
    Task2 task2 = this.task;
    synchronized (task2.lock) {
      if (task2.isComplete) {
        return;
      }
      task2.isComplete = true;
      task2.exception = exception;
    }
    // Listeners are drained after the task lock is released so that they can query the task.
    task2.listeners.drainListeners(task2);
  }

  public final void setResult(Object result) {
    Task2 task2 = this.task;
    synchronized (task2.lock) {
      if (task2.isComplete) {
        return;
      }
      task2.isComplete = true;
      task2.result = result;
    }
    task2.listeners.drainListeners(task2);
  }

  public final void setAppException(AppException exception) {
    Task2 task2 = this.task;
    synchronized (task2.lock) {
      if (task2.isComplete) {
        throw new IllegalStateException("Task is already complete");
      }
      task2.isComplete = true;
      task2.exception = exception;
    }
    task2.listeners.drainListeners(task2);
  }
}
