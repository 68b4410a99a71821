/*
 * Abstract, type-parameterised AbstractMediaSource subclass that adds no members of its own.
 */
package media.source;

public abstract class BaseMediaSource<T> extends AbstractMediaSource {
}
