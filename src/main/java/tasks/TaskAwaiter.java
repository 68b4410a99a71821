package tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutionException;

/** Awaiting a Task will block until the result is available. */
public final class TaskAwaiter {
  /**
   * Returns at once for a completed task; otherwise the calling thread blocks until the task
   * completes.
   */
  public static <ResultT> ResultT await(@NonNull Task task)
    throws ExecutionException, InterruptedException {
    if (task == null) {
      throw new NullPointerException("Task must not be null");
    }
    boolean isComplete;
    synchronized (task.lock) {
      isComplete = task.isComplete;
    }
    if (isComplete) {
      if (!task.isSuccessful()) {
        throw new ExecutionException(task.getException());
      }
      return (ResultT) task.getResult();
    }
    // Block using a latch to wait for completion of the Task.
    final BlockingCompletionListener listener = new BlockingCompletionListener();

    final DirectExecutor executor = Tasks.directExecutor;
    task.listeners.addListener(new ExecutorCompleteListener(executor, listener));
    // Notifying after each add covers a task that completed after the first check, since draining
    // only reaches queued listeners.
    task.notifyListeners();
    // Only one of the two listeners fires, which matches the latch count of one.
    task.listeners.addListener(new ExecutorFailureListener(executor, listener));
    task.notifyListeners();

    // Wait until one of the listeners counts the latch down.
    listener.latch.await();
    if (!task.isSuccessful()) {
      throw new ExecutionException(task.getException());
    }
    return (ResultT) task.getResult();
  }
}
