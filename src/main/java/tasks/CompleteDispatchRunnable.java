package tasks;

public final class CompleteDispatchRunnable implements Runnable {

  public final Task2 task;
  public final ExecutorSuccessListener owner;

  public CompleteDispatchRunnable(ExecutorSuccessListener owner, Task2 task) {
    this.owner = owner;
    this.task = task;
  }

  @Override
  public final void run() {
    // The callback runs while the owner's lock is held, so it must not wait on another thread that
    // takes that lock.
    synchronized (owner.lock) {
      OnCompleteListener2 listener2 = owner.listener;
      if (listener2 != null) {
        listener2.onComplete(task);
      }
    }
  }
}
