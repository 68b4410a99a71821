/*
 * Reads this app's versionCode from PackageManager once and caches it, with -1 meaning not read
 * yet.
 */
package app.assets;

import android.content.Context;
import android.content.pm.PackageManager;

import core.Logger;

public final class PackageVersionCache {
    public static final Logger LOGGER = new Logger("PackageStateCache");
    public final Context context;
    public int cachedVersionCode = -1;

    public PackageVersionCache(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that concurrent first calls do a single lookup. If the package cannot be
     * found, the error is logged, -1 is returned and the next call tries again.
     */
    public final synchronized int getVersionCode() {
        if (this.cachedVersionCode == -1) {
            try {
                this.cachedVersionCode = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                LOGGER.logError("The current version of the app could not be retrieved");
            }
        }
        return this.cachedVersionCode;
    }
}
