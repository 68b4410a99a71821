/*
 * Runnable that passes a task to its owner's OnCompleteListener, reading and calling it under the
 * owner's lock. A null listener is skipped.
 */
package tasks;

public final class CompleteDispatchRunnable implements Runnable {

  public final Task task;
  public final ExecutorSuccessListener owner;

  public CompleteDispatchRunnable(ExecutorSuccessListener owner, Task task) {
    this.owner = owner;
    this.task = task;
  }

  @Override
  public final void run() {
    synchronized (owner.lock) {
      OnCompleteListener listener = owner.listener;
      if (listener != null) {
        listener.onComplete(task);
      }
    }
  }
}
