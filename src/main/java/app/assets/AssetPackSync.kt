/*
 * Bundles several unrelated callbacks in one class: it logs failed asset-pack syncs, passes
 * integers through unchanged, creates a map instance, and turns a service binder into an interface
 * proxy. The companion builds coroutine channels from a capacity and an overflow policy, and puts
 * format hints taken from an HTTP connection in front of the caller's hints before handing them to
 * a detection routine. The class has no fields, so its three shared instances carry no state of
 * their own.
 */
package app.assets

import android.os.IBinder
import java.io.File
import java.net.HttpURLConnection
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

class AssetPackSync : IntMapper,
    n5.b_2,
    i5.l_2,
    z8.n_2 {

    companion object {
        @JvmField
        val nextWriteIndex = AssetPackSync()
        @JvmField
        val nonAtomicWriteCount = AssetPackSync()
        @JvmField
        val sizeWriteCount = AssetPackSync()

        /**
         * The capacity and overflow policy are mapped to a channel. For example, capacity 1 with
         * DROP_OLDEST becomes a conflated channel, which keeps only the newest element.
         */
        @JvmStatic
        fun createChannel(capacity: Int = Channel.RENDEZVOUS, onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND): Channel<Any?> =
            when (capacity) {
                Channel.RENDEZVOUS -> when (onBufferOverflow) {
                    BufferOverflow.SUSPEND -> Channel<Any?>(Channel.RENDEZVOUS)
                    else -> Channel<Any?>(Channel.RENDEZVOUS, onBufferOverflow) // buffer of one
                }
                Channel.UNLIMITED -> Channel<Any?>(Channel.UNLIMITED) // capacity, onBufferOverflow are ignored here
                // A conflated channel already drops older values, so only SUSPEND is accepted
                // here. Any other policy throws IllegalArgumentException.
                Channel.CONFLATED -> when (onBufferOverflow) {
                    BufferOverflow.SUSPEND -> Channel<Any?>(Channel.CONFLATED)
                    else -> throw IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow")
                }
                // default capacity when suspending, else a buffer of one
                Channel.BUFFERED -> Channel<Any?>(Channel.BUFFERED, onBufferOverflow)
                else -> {
                    // This pair behaves like a conflated channel, so it is built as one. Other
                    // sizes, such as 5 with SUSPEND, go straight to the constructor.
                    if (capacity == 1 && onBufferOverflow == BufferOverflow.DROP_OLDEST) {
                        Channel<Any?>(Channel.CONFLATED)
                    } else {
                        Channel<Any?>(capacity, onBufferOverflow)
                    }
                }
            }

        /** Puts the connection's content type and the URL's file extension in front of the given hints. */
        @JvmStatic
        suspend fun fetchResponse(
            con: HttpURLConnection,
            loader: pj.d_2.a? = null,
            firstSelectors: List<String> = emptyList(),
            lastSelectors: List<String> = emptyList(),
            skipLines: List<Any> = sj.a_2.M): Any? {

            // These are copies, so the inserts below never change the caller's lists.
            val firstSels = firstSelectors.toMutableList()
            val lastSels = lastSelectors.toMutableList()
            val contentType = con.contentType
            // The content type goes ahead of the caller's first selectors, so "text/html" with
            // ["a"] gives ["text/html", "a"]. A connection with no content type adds nothing.
            if (contentType != null) {
                firstSels.add(0, contentType)
            }
            val path = con.url.path
            // "/books/x.epub" gives "epub". A path with no dot yields a blank extension, which
            // takeIf turns into null, so nothing is added.
            val extension = File(path).extension.takeIf { it.isNotBlank() }
            if (extension != null) {
                lastSels.add(0, extension)
            }
            if (loader != null) {
                return sj.a_2.d.a(sj.d_2(loader), firstSels, lastSels, skipLines)
            } else {
                return sj.a_2.d.a(null, firstSels, lastSels, skipLines)
            }
        }
    }

    /**
     * The %s placeholder inserts the exception's toString().
     */
    override fun onFailure(e: Exception) {
        AssetPackService.logger.e(String.format("Could not sync active asset packs. %s", e))
    }

    override fun i(): Any {
        return z8.m_2<Any, Any>()
    }

    override fun passThrough(i: Int): Int {
        return i
    }

    /**
     * A null binder gives null. If the local interface for this descriptor is an i5.g0_2, it is
     * returned as is; otherwise a new i5.e0_2 wraps the binder.
     */
    override fun zza(binder: IBinder?): Any? {
        return if (binder == null) null
        else binder.queryLocalInterface("com.google.android.play.core.assetpacks.protocol.IAssetModuleService")
                as? i5.g0_2
                ?: i5.e0_2(binder)
    }
}
