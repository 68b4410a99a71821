package media.source;

/** Source whose info can be refreshed. */
public interface SourceInfoProvider {
  /**
   * Listener for source refresh notifications.
   *
   * @param <T> The type of source.
   */
  interface SourceInfoRefreshListener<T extends SourceInfoProvider> {

    /**
     * Called when a source has been refreshed.
     * @param source         The source whose info has been refreshed.
     */
    void onSourceInfoRefreshed(T source);
  }
}
