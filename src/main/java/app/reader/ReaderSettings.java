/*
 * Immutable settings for reading one Publication. The single constructor fixes the rest: a minimum
 * width of 200.0, a tap-zone ratio of 0.3 and no animated transitions.
 */
package app.reader;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import org.readium.r2.shared.publication.Publication;

public final class ReaderSettings {

    @NotNull
    public final Publication publication;

    public final double minimumWidth;
    /**
     * Nullable by type, but always 0.3 from the only constructor.
     */
    @Nullable
    public final java.lang.Double tapZoneRatio;
    public final boolean animatedTransition;

    public ReaderSettings(
            @NotNull final Publication publication
    ) {
        this.publication = publication;
        this.minimumWidth = 200.0;
        this.tapZoneRatio = 0.3;
        this.animatedTransition = false;
    }

  }
