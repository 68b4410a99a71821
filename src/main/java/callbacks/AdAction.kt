package callbacks

/** The caller's action that runs once an interstitial has closed, or at once when none shows. */
typealias AdAction<T> = () -> T
