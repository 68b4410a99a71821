/*
 * Executor that posts each command to a main-looper Handler; execute returns at once, and the
 * command runs later on the main thread.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
  public final Handler handler = new Handler(Looper.getMainLooper());

  public MainThreadExecutor() {}

  public final void execute(Runnable command) {
    handler.post(command);
  }
}
