/*
 * Completion hook that forwards every task passed to onTaskComplete, whatever its outcome, to an
 * OnCompleteListener through a MainThreadExecutor.
 */
package tasks;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

/** TaskCompleteListener wrapper that forwards to an Executor. */
public final class ExecutorSuccessListener implements TaskCompleteListener {

  public final Object lock = new Object();

  public final Executor executor;

  @GuardedBy("lock")
  @Nullable
  public final OnCompleteListener listener;

  public ExecutorSuccessListener(MainThreadExecutor executor, OnCompleteListener listener) {
    this.executor = executor;
    this.listener = listener;
  }

  @Override
  public final void onTaskComplete(Task task) {
    synchronized (lock) {
      if (listener == null) {
        return;
      }
    }
    // The listener is checked here and again inside CompleteDispatchRunnable, which calls it under
    // this object's lock on the main thread.
    executor.execute(new CompleteDispatchRunnable(this, task));
  }
}
