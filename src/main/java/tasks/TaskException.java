package tasks;

/*
 * Unchecked exception raised for a failed task.
 */
public abstract class TaskException extends RuntimeException {

	/*
	 * @param cause the wrapped exception.
	 */
  public TaskException(Exception cause) {
    super(cause);
  }

  public TaskException(String message) {
    super(message);
  }
}
