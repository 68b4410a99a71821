/*
 * Success and failure listener that releases a one-count latch on either callback, so a waiting
 * thread unblocks once. Later calls change nothing.
 */
package tasks;

import java.util.concurrent.CountDownLatch;

public final class BlockingCompletionListener implements OnSuccessListener, OnFailureListener {
  public final CountDownLatch latch = new CountDownLatch(1);

  public final void onFailure(Exception exception) {
    latch.countDown();
  }

  public final void onSuccess(Object result) {
    latch.countDown();
  }
}
