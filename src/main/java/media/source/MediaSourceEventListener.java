/*
 * Callback interface for the load lifecycle of a media source: start, completion, error and
 * upstream discard. Each event is keyed by window index and an optional period id, and an empty
 * stub class is nested inside.
 */
package media.source;

import androidx.annotation.Nullable;

import app.assets.LogUtils;

import java.io.IOException;

public interface MediaSourceEventListener {
  /**
   * mediaPeriodId may be null, so implementations must handle events not tied to a period.
   */
  void onLoadStarted(int windowIndex, @Nullable PeriodIdWithoutWindow mediaPeriodId, loading.LoadEventInfo loadEventInfo, LogUtils mediaLoadData);
  void onLoadError(int windowIndex, @Nullable PeriodIdWithoutWindow mediaPeriodId, loading.LoadEventInfo loadEventInfo, LogUtils mediaLoadData, IOException error, boolean wasCanceled);
  void onUpstreamDiscarded(int windowIndex, @Nullable PeriodIdWithoutWindow mediaPeriodId, LogUtils mediaLoadData);
  void onLoadCompleted(int windowIndex, @Nullable PeriodIdWithoutWindow mediaPeriodId, loading.LoadEventInfo loadEventInfo, LogUtils mediaLoadData);

  final class MediaSourceEventListenerStub {
  }
}
