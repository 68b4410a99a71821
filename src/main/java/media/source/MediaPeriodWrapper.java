/*
 * Provider that defers to a wrapped provider and wraps each item it returns in a new
 * PlaybackItemWrapper.
 */
package media.source;

import playback.PlaybackItem;
import playback.PlaybackItemWrapper;

import provider.Provider;

public final class MediaPeriodWrapper implements SourceInfoProvider, Provider {
	public final Object delegate;
	
	public MediaPeriodWrapper(Object delegate) {
		this.delegate = delegate;
	}

  @Override
  public final Object get() {
		
		// The delegate must be a Provider returning a PlaybackItem, or the casts throw
		// ClassCastException.
		Object item = ((Provider) delegate).get();
		
		return new PlaybackItemWrapper((PlaybackItem) item);
	}
}
