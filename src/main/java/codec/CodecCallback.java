/*
 * Receives asynchronous MediaCodec events as a MediaCodec.Callback: input and output buffer
 * availability, codec errors and output format changes. It needs API level 23, and its
 * pending-time state and flushing belong under a lock.
 */
package codec;

import android.media.MediaCodec;
import android.media.MediaFormat;

import androidx.annotation.GuardedBy;
import androidx.annotation.RequiresApi;

@RequiresApi(23)
public final class CodecCallback extends MediaCodec.Callback {

  /**
   * Read or write this only while holding the lock named in the annotation.
   */
  @GuardedBy("lock")
  public long pendingTimeUs;

  /**
   * Callers must hold the lock before calling this.
   */
  @GuardedBy("lock")
  public final void flushPending() {
    throw null;
  }

  public final void reportError(IllegalStateException error) {
    throw null;
  }

  @Override
  public void onInputBufferAvailable(MediaCodec codec, int index) {
    throw null;
  }

  @Override
  public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
    throw null;
  }

  @Override
  public void onError(MediaCodec codec, MediaCodec.CodecException e) {
    throw null;
  }

  @Override
  public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
    throw null;
  }
}
