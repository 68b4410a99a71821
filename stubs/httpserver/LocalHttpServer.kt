// Stand-in for NanoHTTPD's static helpers that the app calls under this name (in nanohttpd 2.3.1
// they are private): closing a socket or stream quietly, and the server's logger.
package httpserver

import java.io.Closeable
import java.util.logging.Level
import java.util.logging.Logger

object LocalHttpServer {
    @JvmField
    val LOGGER: Logger = Logger.getLogger("NanoHTTPD")

    @JvmStatic
    fun closeSocket(closeable: Any?) {
        try {
            (closeable as? Closeable)?.close()
        } catch (e: Exception) {
            LOGGER.log(Level.SEVERE, "Could not close", e)
        }
    }
}
