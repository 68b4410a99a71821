/*
 * Completion hook that reacts whenever isSuccessful is false, which covers a task completed with
 * an exception. After checking its OnFailureListener under the lock, it submits a DispatchRunnable
 * built from itself and the task to the executor.
 */
package tasks;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import dispatch.DispatchRunnable;

import java.util.concurrent.Executor;

/** TaskCompleteListener wrapper that forwards to an Executor. */
public final class ExecutorFailureListener implements TaskCompleteListener {
  public final Object lock = new Object();

  public final Executor executor;

  @GuardedBy("lock")
  @Nullable
  public final OnFailureListener listener;

  public ExecutorFailureListener(Executor executor, OnFailureListener listener) {
    this.executor = executor;
    this.listener = listener;
  }

  @Override
  public final void onTaskComplete(Task task) {
    if (!task.isSuccessful()) {
      synchronized (lock) {
        if (listener == null) {
          return;
        }
      }
      executor.execute(new DispatchRunnable(1, this, task));
    }
  }
}
