/*
 * Provider whose result depends on kind. Kind 0 treats source as a ContextHolder and returns this
 * app's local_testing_dir meta-data string, or null when the app has no meta-data bundle or the
 * package lookup fails. Any other kind asks source as a Provider and wraps its result, cast to
 * Dependency, in a DependencyHolder.
 */
package app.assets;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import core.Provider;

public final class TestingDirProvider implements Provider {
    public final int kind;
    public Object source;

    public TestingDirProvider(Provider provider, int kind) {
        this.kind = kind;
        this.source = provider;
    }

    @Override // core.Provider
    public final Object get() {
        switch (this.kind) {
            case 0:
                // For kind 0, the Provider passed to the constructor must also be a ContextHolder,
                // or this cast throws.
                Context context = ((ContextHolder) source).getContext();
                try {
                    // Without GET_META_DATA, metaData is not filled in.
                    BaseBundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                    if (bundle == null) {
                        return null;
                    }
                    return bundle.getString("local_testing_dir");
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
            default:
                Object obj = ((Provider) source).get();
                return new DependencyHolder((Dependency) obj);
        }
    }
}
