// Stand-in for the Play Core asset-pack internals that app.assets.* is written against: the slice
// session, its binder callbacks and the value bases of the records.
package app.assets

import android.content.Context
import android.os.Bundle
import core.Logger
import tasks.TaskCompletionSource

/** A bound session with the asset module service. */
class SliceSession(@JvmField val packageName: String, @JvmField val connection: Connection) {
    class Connection(@JvmField var service: Any?)

    companion object {
        @JvmField val logger = Logger("AssetPackServiceImpl")

        /** Options sent with every call: the library version. */
        @JvmStatic
        fun options() = Bundle().apply { putInt("playcore_version_code", 20003) }
    }
}

/** Binder replies to the calls a session makes; each holds the task the reply completes. */
open class SessionCallback(@JvmField val session: SliceSession, @JvmField val callback: TaskCompletionSource)

class ChunkFileDescriptorCallback(session: SliceSession, callback: TaskCompletionSource) : SessionCallback(session, callback)

class ChunkTransferredCallback(session: SliceSession, callback: TaskCompletionSource) : SessionCallback(session, callback)

class SessionFailedCallback(session: SliceSession, callback: TaskCompletionSource) : SessionCallback(session, callback)

class ModuleCompletedCallback(
    session: SliceSession,
    callback: TaskCompletionSource,
    @JvmField val moduleId: Int,
    @JvmField val moduleName: String,
    @JvmField val status: Int,
) : SessionCallback(session, callback)

abstract class ChunkResultBase(@JvmField val count: Int, @JvmField val chunkData: String?)

abstract class ZipEntryBase {
    abstract fun getName(): String?
    abstract fun getSize(): Long
    abstract fun getCompressionMethod(): Int
    abstract fun isPartial(): Boolean
    abstract fun isEndOfArchive(): Boolean
    abstract fun getHeaderBytes(): ByteArray?
}

abstract class SliceCheckpointBase {
    abstract fun getFileExtractionStatus(): Int
    abstract fun getFilePath(): String?
    abstract fun getFileOffset(): Long
    abstract fun getRemainingBytes(): Long
    abstract fun getPreviousChunk(): Int
}

class ChunkLocation(@JvmField val packName: String)

/** Chunk entries by key. */
class ChunkSource {
    @JvmField val entries = HashMap<Any, ChunkEntry>()
}

fun interface ChunkIndexSource {
    fun get(): Any
}

fun interface ContextHolder {
    fun getContext(): Context
}

interface Dependency

class DependencyHolder(@JvmField val dependency: Dependency)

/** Where LogUtils hands log lines once one is set. */
interface Delegate

/** The backend used once a default one exists. */
class FallbackBackend : runtime.Backend

/** Grouped lambdas of one id. */
class LambdaGroup(@JvmField val id: Int)

/** An int-to-int mapping. */
interface IntMapper {
    fun passThrough(i: Int): Int
}

object AssetPackService {
    @JvmField val logger = Logger("AssetPackService")
}

/** An extraction failure for one session. */
class ExtractorException(message: String, cause: Throwable?, @JvmField val sessionId: Int) : RuntimeException(message, cause) {
    constructor(message: String, sessionId: Int) : this(message, null, sessionId)
    constructor(cause: Throwable, message: String, sessionId: Int) : this(message, cause, sessionId)
}
