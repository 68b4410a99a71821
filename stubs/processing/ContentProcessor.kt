// Stand-in for the IAB VAST content processors that vast.core.BundleProcessor runs in turn.
package processing

import android.os.Bundle

interface ContentProcessor {
    fun process(extras: Bundle?, content: String): String
}

/** Leaves the content as it is. */
class DefaultContentProcessor : ContentProcessor {
    override fun process(extras: Bundle?, content: String) = content
}
