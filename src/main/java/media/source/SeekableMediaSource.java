/*
 * AbstractMediaSource subclass whose seekTo always throws NullPointerException, whatever the
 * arguments.
 */
package media.source;

public final class SeekableMediaSource extends AbstractMediaSource {
  public final void seekTo(long seekPosition, boolean eventLimit, boolean forward) {
    throw null;
  }
}
