/*
 * Completion hook that reacts only to successful tasks. It checks its OnSuccessListener under the
 * lock, then hands a runnable built from itself and the task to the executor, so delivery happens
 * on whatever thread that executor uses.
 */
package tasks;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import com.appodeal.ads.utils.a0_2;

import java.util.concurrent.Executor;

/** TaskCompleteListener wrapper that forwards to an Executor. */
public final class ExecutorCompleteListener implements TaskCompleteListener {
  public final Object lock = new Object();

  public final Executor executor;

  @GuardedBy("lock")
  @Nullable
  public final OnSuccessListener listener;

  public ExecutorCompleteListener(Executor executor, OnSuccessListener listener) {
    this.executor = executor;
    this.listener = listener;
  }

  @Override
  public final void onTaskComplete(Task task) {
    if (task.isSuccessful()) {
      synchronized (lock) {
        if (listener == null) {
          return;
        }
      }
      executor.execute(new a0_2(this, task));
    }
  }
}
