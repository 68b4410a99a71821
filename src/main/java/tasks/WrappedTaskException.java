package tasks;

public final class WrappedTaskException extends TaskException {
  /**
   * Thrown by Task.getResult to carry a failed task's exception unchecked.
   */
  public WrappedTaskException(Exception cause) {
    super(cause);
  }
}
