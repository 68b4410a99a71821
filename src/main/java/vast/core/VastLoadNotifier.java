/*
 * Runnable that hands a stored VastRequest to its listener's onVastLoaded on whichever thread runs
 * it.
 */
package vast.core;

import com.explorestack.iab.vast.VastRequest;

public final class VastLoadNotifier implements Runnable {
    public final VastRequest request;
    public final VastLoadListener listener;

    public VastLoadNotifier(VastRequest request, VastLoadListener listener) {
        this.request = request;
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onVastLoaded(request);
    }
}
