package tasks;

import androidx.annotation.GuardedBy;

import java.util.ArrayDeque;

/**
 * Particularly for draining the pending listeners to invoke once the Task is complete. Provides
 * methods to add listeners and safely drain the queue from any thread.
 */
public final class CompleteListenerQueue {
  @GuardedBy("lock")
  public ArrayDeque<TaskCompleteListener> listeners;
  @GuardedBy("lock")
  public boolean draining;

  public final Object lock = new Object();

  /** Adds a listener to the queue. */
  public final void addListener(TaskCompleteListener listener) {
    synchronized (lock) {
      // Created lazily, so a task that never gets a listener holds no deque.
      if (listeners == null) {
        listeners = new ArrayDeque<>();
      }
      listeners.add(listener);
    }
  }

  /**
   * Safely drains the listener queue. Guarantees that no listeners will be lost and each listener
   * will be visited exactly once.
   */
  public final void drainListeners(Task task) {
    synchronized (lock) {
      // A drain already in progress will pick up listeners added meanwhile, so a second caller can
      // return at once.
      if (listeners == null || draining) {
        return;
      }
      draining = true;
    }
    TaskCompleteListener listener;
    while (true) {
      synchronized (lock) {
        // Polling under the lock but calling listeners outside it lets listeners enqueue more;
        // those run in this same loop.
        listener = listeners.poll();
        if (listener == null) {
          draining = false;
          return;
        }
      }
      listener.onTaskComplete(task);
    }
  }
}
