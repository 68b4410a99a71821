package tasks;

public final class WrappedTaskException extends TaskException {
  /**
   * Thrown by Task2.getResult to carry a failed task's exception unchecked.
   */
  public WrappedTaskException(Exception cause) {
    super(cause);
  }
}
