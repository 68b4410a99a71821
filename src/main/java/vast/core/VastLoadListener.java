/*
 * VastListener that is additionally told when a VastRequest finishes loading.
 */
package vast.core;

import androidx.annotation.NonNull;

import com.explorestack.iab.vast.VastRequest;

public interface VastLoadListener extends VastListener {
    void onVastLoaded(@NonNull VastRequest vastRequest);
}
