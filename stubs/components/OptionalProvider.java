// Stand-in for the Firebase components OptionalProvider: a provider set once, and the handler
// waiting for it (a no-op until one is given).
package components;

import inject.Provider;

public final class OptionalProvider<T> {
    public static final Provider<Object> NOT_PROVIDED = () -> null;

    public interface Handler<T> {
        void handle(Provider<T> provider);
    }

    public Handler<T> pendingHandler = provider -> { };

    @SuppressWarnings("unchecked")
    public volatile Provider<T> provided = (Provider<T>) (Provider<?>) NOT_PROVIDED;
}
