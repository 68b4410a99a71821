package tasks;

/** Shared executors for tasks. */
public final class Tasks {
  // Posts work to the main thread.
  public static final MainThreadExecutor mainThreadExecutor = new MainThreadExecutor();
  /**
   * TaskAwaiter dispatches its latch listeners through this shared instance.
   */
  public static final DirectExecutor directExecutor = new DirectExecutor();
}
