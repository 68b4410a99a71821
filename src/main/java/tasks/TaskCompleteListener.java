package tasks;

/** Internal Task interface for notifying when a Task is complete. */
public interface TaskCompleteListener {
  /**
   * Called from drainListeners on the draining thread, once for each enqueued listener.
   */
  void onTaskComplete(Task task);
}
