package tasks;

import androidx.annotation.NonNull;

/** Represents a listener to be notified about a completed Task. */
public interface OnCompleteListener<ResultT>
{
  /**
   * Called when a Task has completed.
   *
   * @param task the completed Task, which may be successful or have failed.
   */
  void onComplete(@NonNull Task task);
}
