// Stand-in for the Play Core internals (task runnable, service binder, providers, logger) that
// app.assets.* uses.
package core

import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import app.assets.ChunkTransferredCallback
import app.assets.ChunkFileDescriptorCallback
import app.assets.ModuleCompletedCallback
import app.assets.SessionFailedCallback
import tasks.TaskCompletionSource

/** Work run against a bound service; a failure fails [source]. */
abstract class Task(@JvmField val source: TaskCompletionSource?) : Runnable {
    abstract fun execute()

    override fun run() {
        try {
            execute()
        } catch (e: Exception) {
            source?.setException(e)
        }
    }
}

/** The asset module service as seen by the library. */
interface SessionService {
    @Throws(RemoteException::class)
    fun getChunkFileDescriptor(packageName: String, request: Bundle, options: Bundle, callback: ChunkFileDescriptorCallback)

    @Throws(RemoteException::class)
    fun notifyChunkTransferred(packageName: String, request: Bundle, options: Bundle, callback: ChunkTransferredCallback)

    @Throws(RemoteException::class)
    fun notifyModuleCompleted(packageName: String, request: Bundle, options: Bundle, callback: ModuleCompletedCallback)

    @Throws(RemoteException::class)
    fun notifySessionFailed(packageName: String, request: Bundle, options: Bundle, callback: SessionFailedCallback)
}

fun interface Provider {
    fun get(): Any?
}

interface ChunkServiceProvider : Provider

/** Provides one value, made on the first get(). */
class ChunkService(private val delegate: Provider) : Provider {
    private var value: Any? = null
    private var made = false

    @Synchronized
    override fun get(): Any? {
        if (!made) {
            value = delegate.get()
            made = true
        }
        return value
    }
}

object Providers {
    @JvmStatic
    fun wrap(provider: Provider) = provider as? ChunkService ?: ChunkService(provider)
}

class Logger(private val tag: String) {
    fun logError(format: String, vararg args: Any?) {
        Log.e("PlayCore", "$tag : " + String.format(format, *args))
    }

    fun logException(e: Exception, format: String, vararg args: Any?) {
        Log.e("PlayCore", "$tag : " + String.format(format, *args), e)
    }

    fun e(message: String) = logError(message)
}
