// Stand-in for Readium's streamer Server (readium-streamer 2.x), on NanoHTTPD: serves the resources
// of the publications added to it on 127.0.0.1, each under its own base URL.
package org.readium.r2.streamer.server

import android.content.Context
import fi.iki.elonen.NanoHTTPD
import java.io.ByteArrayInputStream
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketAddress
import java.net.URL
import java.net.URLDecoder
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.logging.Logger
import org.readium.r2.shared.publication.Publication

class Server(val port: Int, private val context: Context) : NanoHTTPD("127.0.0.1", port) {

    /** The open connections: each request's input stream and socket. */
    class ConnectionPool : AsyncRunner {
        class Connection(val input: InputStream, val output: Socket, internal val handler: ClientHandler)

        val connectionList: MutableList<Connection> = Collections.synchronizedList(ArrayList())

        override fun exec(handler: ClientHandler) {
            Thread(handler, "Server request").apply { isDaemon = true }.start()
        }

        override fun closed(handler: ClientHandler) {
            synchronized(connectionList) { connectionList.removeAll { it.handler === handler } }
        }

        override fun closeAll() {
            ArrayList(connectionList).forEach { it.handler.close() }
        }
    }

    /** Publications by the decoded path of their base URL, which ends with "/". */
    private val publications = ConcurrentHashMap<String, Publication>()

    @Volatile
    private var userPropertiesFile: File? = null

    val connectionPool = ConnectionPool()

    /** The listening socket, once [start] has made it. */
    @Volatile
    var serverSocket: ServerSocket? = null
        private set

    /** The thread that accepts connections, once [start] has bound the socket. */
    @Volatile
    var serverThread: Thread? = null
        private set

    val isRunning: Boolean get() = isAlive

    init {
        setAsyncRunner(connectionPool)
        serverSocketFactory = ServerSocketFactory {
            object : ServerSocket() {
                override fun bind(endpoint: SocketAddress?, backlog: Int) {
                    serverThread = Thread.currentThread()
                    super.bind(endpoint, backlog)
                }
            }.also { serverSocket = it }
        }
    }

    /**
     * Serves [publication] under [baseUrl] (a new one when null) and returns that URL;
     * [userPropertiesFile] is served at [USER_PROPERTIES_PATH].
     */
    fun addPublication(publication: Publication, userPropertiesFile: File? = null, baseUrl: URL? = null): URL {
        val url = baseUrl ?: URL(Publication.localBaseUrlOf("${UUID.randomUUID()}/", port))
        val path = URLDecoder.decode(url.path, "UTF-8").let { if (it.endsWith("/")) it else "$it/" }
        publications[path] = publication
        userPropertiesFile?.let { this.userPropertiesFile = it }
        return url
    }

    override fun createClientHandler(finalAccept: Socket, inputStream: InputStream): ClientHandler =
        super.createClientHandler(finalAccept, inputStream).also {
            connectionPool.connectionList.add(ConnectionPool.Connection(inputStream, finalAccept, it))
        }

    override fun serve(session: IHTTPSession): Response {
        val path = session.uri
        if (path == USER_PROPERTIES_PATH) {
            userPropertiesFile?.takeIf { it.isFile }?.let {
                return newFixedLengthResponse(Response.Status.OK, "application/json", it.readText())
            }
        }
        val (base, publication) = publications.entries.firstOrNull { path.startsWith(it.key) }
            ?: return notFound(path)
        val href = "/" + path.removePrefix(base)
        val bytes = publication.read(href) ?: return notFound(path)
        val type = publication.linkWithHref(href)?.type ?: getMimeTypeForFile(href)
        return newFixedLengthResponse(Response.Status.OK, type, ByteArrayInputStream(bytes), bytes.size.toLong())
    }

    private fun notFound(path: String): Response =
        newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found: $path")

    companion object {
        const val USER_PROPERTIES_PATH = "/styles/UserProperties.json"

        val LOGGER: Logger = Logger.getLogger(Server::class.java.name)

        /** Closes a socket, server socket or stream, ignoring errors. */
        fun closeSocket(closeable: Any?) {
            try {
                (closeable as? Closeable)?.close()
            } catch (e: IOException) {
                LOGGER.fine("Could not close: $e")
            }
        }
    }
}
