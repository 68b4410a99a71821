/*
 * Chains VAST content through a static processor list in order, each stage taking the previous
 * stage's output along with the optional extras.
 */
package vast.core;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;

import processing.ContentProcessor;
import processing.DefaultContentProcessor;

/**
 * Passes a VAST string through every registered processor in order.
 */
public final class BundleProcessor {

    /**
     * Anonymous ArrayList subclass pre-filled with one DefaultContentProcessor; it is public and
     * mutable, so processors can be added at runtime.
     */
    @VisibleForTesting
    public static final ArrayList<ContentProcessor> processors = new ArrayList<ContentProcessor>() {{
        add(new DefaultContentProcessor());
    }};

    public static String process(@Nullable Bundle extras, @Nullable String vastContent) {
        // A null string returns before any processor runs.
        if (vastContent == null) {
            return null;
        }

        for (ContentProcessor processor : processors) {
            vastContent = processor.process(extras, vastContent);
        }

        return vastContent;
    }
}
