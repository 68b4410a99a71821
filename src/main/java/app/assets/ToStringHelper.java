/*
 * Covers three roles chosen at construction. As a Provider it builds a PackageVersionCache from a
 * ContextHolder. As a failure listener it reschedules a token refresh with back-off. Built with no
 * arguments, it keeps a list of strings that toString prints. values holds whatever the
 * constructor received, and each method casts it to the type it expects.
 */
package app.assets;

import android.content.Context;

import com.google.android.gms.common.logging.Logger;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.tasks.OnFailureListener;

import java.util.ArrayList;

import core.Provider;
import errors.TokenException;
import token.RefreshRunnable;
import token.TokenRefresher;

public final class ToStringHelper implements Provider, OnFailureListener {
    public final int kind;
    public final Object values;

    public ToStringHelper(Object obj, int kind) {
        this.kind = kind;
        this.values = obj;
    }

    @Override // core.Provider
    public final Object get() {
        Context context = ((ContextHolder) this.values).getContext();
        return new PackageVersionCache(context);
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception e) {
        // Other exception types are ignored and no refresh is scheduled.
        if (e instanceof TokenException) {
            Logger logger = TokenRefresher.LOGGER;
            logger.v("Failure to refresh token; scheduling refresh after failure");
            TokenRefresher refresher = ((RefreshRunnable) values).refresher;
            // Trace: a delay of 30 becomes 60, then 120, 240, 480 and 960, and 960 stays 960. A
            // delay off that ladder, such as 45, resets to 30.
            int seconds = (int) refresher.delaySeconds;
            // doubles the delay up to 960 seconds, otherwise starts again at 30
            long nextDelay = seconds != 30 ? seconds != 60 ? seconds != 120 ? seconds != 240 ? seconds != 480 ? seconds != 960 ? 30L : 960L : refresher.delaySeconds + refresher.delaySeconds : refresher.delaySeconds + refresher.delaySeconds : refresher.delaySeconds + refresher.delaySeconds : refresher.delaySeconds + refresher.delaySeconds : refresher.delaySeconds + refresher.delaySeconds;
            refresher.delaySeconds = nextDelay;
            // The next refresh time and the posted delay both use the new delay in milliseconds,
            // for example 60 seconds gives 60000.
            refresher.nextRefreshMillis = DefaultClock.getInstance().currentTimeMillis() + (refresher.delaySeconds * 1000);
            logger.v("Scheduling refresh for ".concat(String.valueOf(refresher.nextRefreshMillis)));
            refresher.handler.postDelayed(refresher.refreshRunnable, refresher.delaySeconds * 1000);
        }
    }

    @Override // java.lang.Object
    public final String toString() {
        // Only the no-argument constructor sets kind 2 and a list; other kinds fall back to
        // Object.toString.
        if (this.kind != 2) {
            return super.toString();
        }
        return ((ArrayList) this.values).toString();
    }

    public ToStringHelper() {
        this.kind = 2;
        this.values = new ArrayList();
    }

    public final void append(Object obj) {
        ((ArrayList) this.values).add(String.valueOf(obj));
    }

    /**
     * Stores the text name=value, while append stores the value alone; a null value appears as
     * "null" in both.
     */
    public final void appendNamed(Object obj, String name) {
        ((ArrayList) this.values).add(name + "=" + obj);
    }
}
